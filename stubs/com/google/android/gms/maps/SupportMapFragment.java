// Stand-in for Google Maps' SupportMapFragment (play-services-maps; Play services, which runs the real map, is not here):
// its view is a plain view holding a GoogleMap stand-in, handed to getMapAsync's callbacks once the view is made.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Runnable handOver = this::handOver;
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        map = new GoogleMap(view);
        main.post(handOver);
        return view;
    }

    /** The callback gets the map on the main thread, once the fragment's view holds it. */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null) main.post(handOver);
    }

    private void handOver() {
        if (map == null) return;
        List<OnMapReadyCallback> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : ready) callback.onMapReady(map);
    }

    @Override
    public void onDestroyView() {
        main.removeCallbacks(handOver);
        map = null;
        super.onDestroyView();
    }
}
