/*
 * Three reasons; Gson writes each constant as its SerializedName string, for example LOCKED as
 * locked.
 */
package via.driver.analytics.event

import com.google.gson.annotations.SerializedName

enum class AutoSubmitReason {
  @SerializedName("auto_fill")
  AUTO_FILL,
  @SerializedName("locked")
  LOCKED,
  @SerializedName("constant")
  CONSTANT,
}
