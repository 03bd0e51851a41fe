/*
 * Request body base that, on construction, records the city id and client details, then fills the
 * optional fields named by the vararg flags. Fields that are not requested stay null.
 */
package via.driver.network

import via.driver.general.ViaAppContext
import via.driver.location.ClientUtil
import via.driver.model.auth.WhoAmI
import via.driver.model.clientinfo.ClientDetails
import via.driver.model.clientinfo.ClientState

open class BaseRequestBodyV1(vararg extraReqFields : ExtraReqField?) : BaseRequestBody() {
    private var cityId: Long? = null
    private var clientDetails: ClientDetails? = null
    private var vanId: Long? = null
    private var clientState: ClientState? = null
    protected var whosAsking: WhoAmI? = null

    enum class ExtraReqField {
        WHO_ASKING, CLIENT_STATE, VAN_ID
    }

    init {
        initMandatoryFields()

        // Null entries fall through to the empty branch and are skipped, and a repeated flag just
        // reads the same setting again.
        for (requestField in extraReqFields) {
            when (requestField) {
                ExtraReqField.WHO_ASKING -> whosAsking = ViaAppContext.getAppSettings().whoAmI
                ExtraReqField.CLIENT_STATE -> clientState = ClientUtil.getClientState()
                // toLong throws NumberFormatException when the stored van id string is not
                // numeric.
                ExtraReqField.VAN_ID -> vanId = ViaAppContext.getAppSettings().vanIdString.toLong()
                else -> {}
            }
        }
    }

    fun initMandatoryFields() {
        cityId = ViaAppContext.getAppSettings().cityId
        clientDetails = ClientUtil.getClientDetails()
    }
}
