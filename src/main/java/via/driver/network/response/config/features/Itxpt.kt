/*
 * Settings for two services, each with an enable flag that starts off and a port (8010 and 8095 by
 * default).
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

class Itxpt(val avmsServiceEnabled: Boolean = false,
            val avmsServicePort: Int =  8010,
            val inventoryServiceEnabled: Boolean = false,
            val inventoryServicePort: Int = 8095
): BaseModel()
