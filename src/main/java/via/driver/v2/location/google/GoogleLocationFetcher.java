package via.driver.v2.location.google;

import android.annotation.SuppressLint;
import android.location.Location;

import h.h.b.b.i.g_2;
import h.h.b.b.i.h_2;

import kotlin.s;
import kotlin.t;

import kotlinx.coroutines.o_2;

/**
 * Task-to-coroutine bridge for the Google Play Services last-location request.
 */
public final class GoogleLocationFetcher {

    /**
     * No permission check is made here, so location permission must already be granted before
     * calling.
     */
    @SuppressLint("MissingPermission")
    public static Object awaitLastLocation(com.google.android.gms.location.a client,
                                            kotlin.o0.d<? super Location> continuation) {
        kotlinx.coroutines.p<Location> p = new kotlinx.coroutines.p<>(kotlin.o0.j.b.b(continuation), 1);
        o_2 resumable = p;
        p.D();
        // Exactly one listener fires: success resumes with the location, and failure resumes with
        // a result built from the exception.
        client.v()
                .f(new h_2<Location>() {
                    @Override
                    public final void onSuccess(Location location) {
                        kotlin.o0.d target = resumable;
                        s.a aVar = s.a;
                        Object result = location;
                        s.a(result);
                        target.resumeWith(result);
                    }
                })
                .d(new g_2() {
                    @Override
                    public final void onFailure(Exception e) {
                        kotlin.o0.d target = resumable;
                        s.a aVar = s.a;
                        Object result = t.a(e);
                        s.a(result);
                        target.resumeWith(result);
                    }
                });
        Object result = p.A();
        // A match means no listener has fired yet, so the caller stays suspended until a listener
        // resumes it.
        if (result == kotlin.o0.j.b.c()) {
            kotlin.o0.k.a.h_2.c(continuation);
        }
        return result;
    }
}
