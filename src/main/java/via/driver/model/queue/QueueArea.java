package via.driver.model.queue;

import java.util.List;

import via.driver.model.BaseModel;
import via.driver.model.location.ServicePolygon;

/**
 * The polygons of a queue's area, from the van queue area polygons call.
 */
public class QueueArea extends BaseModel {
    private String queueName;
    private List<ServicePolygon> polygons;

    public String getQueueName() {
        return queueName;
    }

    public List<ServicePolygon> getPolygons() {
        return polygons;
    }
}
