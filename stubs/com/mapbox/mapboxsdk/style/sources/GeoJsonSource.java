// Stand-in for Mapbox's GeoJsonSource (mapbox-android-sdk; its native renderer does not load here): it keeps the features
// it is given (the last data set replaces the ones before) and answers queries of its features from them.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
    private List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        super(id);
    }

    /** The options (clustering, tolerance...) change how the real map tiles the data: none applies here. */
    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
    }

    public void setGeoJson(Feature feature) {
        features = Collections.singletonList(feature);
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> given = featureCollection.features();
        features = given == null ? Collections.emptyList() : new ArrayList<>(given);
    }

    /** The source's features; the stand-in takes no filter (null asks for all of them, as it does of the real source). */
    public List<Feature> querySourceFeatures(Expression filter) {
        if (filter != null) throw new UnsupportedOperationException("the stand-in source takes no filter");
        return new ArrayList<>(features);
    }
}
