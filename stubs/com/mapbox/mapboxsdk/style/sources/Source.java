// Stand-in for Mapbox's style Source (mapbox-android-sdk; its native renderer does not load here): a source by its id.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
