package via.driver.network;

import via.driver.model.BaseModel;

/**
 * Common supertype of the backend responses; also the answer of calls that carry no payload.
 */
public class ViaBaseResponse extends BaseModel {
}
