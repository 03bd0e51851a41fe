package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class Zoom extends BaseModel {

    /**
     * These defaults hold when config leaves a value unset: 16 for 2D, 18 for 3D, and 16 on
     * arrival at a stop point.
     */
    private float regular_2d = 16, regular_3d = 18, stopPointArrived = 16;

    @Deprecated
    public float getRegular2d() {
        return regular_2d;
    }

    @Deprecated
    public float getRegular3d() {
        return regular_3d;
    }


    /**
     * Zoom level when driver is at dropoff/pickup stop point
     *
     * @return zoom level
     */
    @Deprecated
    public float getStopPointArrived() {
        return stopPointArrived;
    }
}
