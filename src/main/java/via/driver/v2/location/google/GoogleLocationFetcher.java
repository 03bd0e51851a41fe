/*
 * Turns the Play Services last-location task into a Kotlin suspend result: the caller's
 * continuation is wrapped, the task listeners resume it, and the method returns either the
 * location or the suspension marker.
 */
package via.driver.v2.location.google;

import android.annotation.SuppressLint;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class GoogleLocationFetcher {

    @SuppressLint("MissingPermission")
    public static Object awaitLastLocation(FusedLocationProviderClient client,
                                            Continuation<? super Location> continuation) {
        CancellableContinuationImpl<Location> p = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        // Links the wrapper to the caller's job for cancellation before any listener can resume
        // it.
        p.initCancellability();
        client.getLastLocation()
                .addOnSuccessListener(location -> p.resumeWith(location))
                .addOnFailureListener(e -> p.resumeWith(ResultKt.createFailure(e)));
        Object result = p.getResult();
        // If a listener has already resumed, getResult holds the value and no suspension is
        // reported.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
