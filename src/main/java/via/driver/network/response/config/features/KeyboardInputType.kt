/*
 * Three kinds of keyboard input a config can name: text, number or none.
 */
package via.driver.network.response.config.features

enum class KeyboardInputType {
    TEXT, NUMBER, NONE
}
