/*
 * Empty open base type shared by the versioned request bodies.
 */
package via.driver.network

open class BaseRequestBody
