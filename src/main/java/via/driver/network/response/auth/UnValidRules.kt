/*
 * One failed password rule: a plurals string resource id and the minimum count it requires.
 */
package via.driver.network.response.auth

data class UnValidRules(val stringRes:Int,val requiredNumber:Int)
