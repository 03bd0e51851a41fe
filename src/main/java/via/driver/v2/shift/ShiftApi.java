/*
 * Turns shift actions into FengService calls. Fetching available shifts and ending a shift send an
 * empty BaseRequestBodyV2, while starting a shift packs its arguments into a
 * StartShiftRequestBody. Each result comes back only through the caller's ViaCallback, and the
 * methods themselves return nothing.
 */
package via.driver.v2.shift;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import via.driver.network.BaseRequestBodyV2;
import via.driver.network.ViaCallback;
import via.driver.v2.model.navigation.LocationHistory;
import via.driver.v2.model.shift.ShiftType;
import via.driver.v2.network.feng.AvailableShiftResponse;
import via.driver.v2.network.feng.FengResponse;
import via.driver.v2.network.feng.FengService;
import via.driver.v2.network.feng.StartShiftRequestBody;

public final class ShiftApi {
    private final FengService fengService;

    public ShiftApi(@NotNull FengService fengService) {
        this.fengService = fengService;
    }

    public final void fetchAvailableShifts(@NotNull ViaCallback<AvailableShiftResponse> callback) {
        // The base body carries no shift-specific fields, so this request has no inputs apart from
        // the callback.
        this.fengService.getAvailableShifts(new BaseRequestBodyV2(), callback);
    }

    public final void startShift(@Nullable String licencePlate, @Nullable ShiftType shiftType, @Nullable String shiftId, @Nullable LocationHistory locations, @NotNull ViaCallback<FengResponse> callback) {
        FengService fengservice = this.fengService;
        // The body takes plate, shift id, type and locations in that order, which differs from the
        // parameter order. The type is sent by its enum constant name, so ShiftType.PREBOOKED
        // becomes "PREBOOKED". A null type, and a null plate, id or locations, are passed on as
        // null.
        StartShiftRequestBody body = new StartShiftRequestBody
                (licencePlate, shiftId,
                        shiftType != null ? shiftType.name() : null, locations);
        fengservice.startShift(body, callback);
    }

    public final void endShift(@NotNull ViaCallback<FengResponse> callback) {
        this.fengService.endShift(new BaseRequestBodyV2(), callback);
    }

}
