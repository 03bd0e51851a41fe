/*
 * Wraps a proposal; its ride cost prices every walk-on payment option.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class Validation(val proposal: Proposal) : BaseModel()
