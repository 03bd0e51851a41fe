/*
 * Packages the result of an update check as an immutable value. It records whether an update
 * exists, an int update type, the Play Core AppUpdateInfo when present, and which UpdateProvider
 * the result belongs to. equals and hashCode cover all four fields, so two results match only when
 * every field matches.
 */
package via.driver.v2.forceupdate;

import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

/**
 * appUpdateInfo may be null; equals and hashCode handle that case. screen is passed to Intrinsics.checkNotNullParameter in
 * the constructor.
 */
public final class ViaAppUpdateInfo extends BaseModel {

    private final boolean updateAvailable;
    private final int updateType;
    /**
     * Written fully qualified; equals compares it with Intrinsics.areEqual, which treats two nulls
     * as equal and otherwise calls this object's equals.
     */
    private final com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo;
    private final UpdateProvider screen;

    public ViaAppUpdateInfo(boolean updateAvailable, int updateType, com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo, UpdateProvider screen) {
        super();
        Intrinsics.checkNotNullParameter(screen, "screen");
        this.updateAvailable = updateAvailable;
        this.updateType = updateType;
        this.appUpdateInfo = appUpdateInfo;
        this.screen = screen;
    }

    public final com.google.android.play.core.appupdate.AppUpdateInfo getAppUpdateInfo() {
        return this.appUpdateInfo;
    }

    public final UpdateProvider getScreen() {
        return this.screen;
    }

    public final int getUpdateType() {
        return this.updateType;
    }

    public final boolean isUpdateAvailable() {
        return this.updateAvailable;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof ViaAppUpdateInfo) {
                ViaAppUpdateInfo viaAppUpdateInfo = (ViaAppUpdateInfo)other;
                return this.updateAvailable == viaAppUpdateInfo.updateAvailable && this.updateType == viaAppUpdateInfo.updateType && Intrinsics.areEqual(this.appUpdateInfo, viaAppUpdateInfo.appUpdateInfo) && Intrinsics.areEqual(this.screen, viaAppUpdateInfo.screen);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int updateAvailable = this.updateAvailable ? 1 : 0;
        // updateAvailable contributes 1 or 0. Example: true with updateType 2 gives (1*31+2)*31 =
        // 1023, and a null appUpdateInfo then gives 1023*31 = 31713 before the screen hash is
        // added. Enum hashCode is identity-based, so the final value can differ between processes.
        int result = ((updateAvailable != 0 ? 1 : updateAvailable) * 31 + this.updateType) * 31;
        com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo = this.appUpdateInfo;
        result = (result + (appUpdateInfo != null ? appUpdateInfo.hashCode() : 0)) * 31;
        UpdateProvider screen = this.screen;
        return result + (screen != null ? screen.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ViaAppUpdateInfo(isUpdateAvailable=" + this.updateAvailable + ", updateType=" + this.updateType + ", appUpdateInfo=" + this.appUpdateInfo + ", screen=" + this.screen + ")";
    }
}
