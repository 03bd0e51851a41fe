/*
 * Immutable value sent through navigationEvents that names a settings page and can carry a
 * ResolvableApiException; every use shown here passes null for it. equals, hashCode and toString
 * all cover both fields.
 */
package via.driver.ui.driverflow;

import com.google.android.gms.common.api.ResolvableApiException;

import java.util.Objects;

import via.driver.model.BaseModel;

public final class OpenSettingData extends BaseModel {

    private final SettingsPage type;
    private final ResolvableApiException exception;

    public OpenSettingData(SettingsPage type, ResolvableApiException exception) {
        this.type = type;
        this.exception = exception;
    }

    public final SettingsPage getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OpenSettingData) {
                OpenSettingData data = (OpenSettingData)other;
                if (Objects.equals(this.type, data.type) && Objects.equals(this.exception, data.exception)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        SettingsPage type = this.type;
        // Computes 31 times the type's hash plus the exception's hash, with null counted as 0.
        // This matches equals, which compares both fields with Objects.equals.
        int result = (type != null ? type.hashCode() : 0) * 31;
        ResolvableApiException exception = this.exception;
        return result + (exception != null ? exception.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "OpenSettingData(type=" + this.type + ", exception=" + this.exception + ")";
    }

}
