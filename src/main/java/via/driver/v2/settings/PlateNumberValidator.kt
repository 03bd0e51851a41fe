/*
 * Accepts any non-empty plate string, so whitespace-only input passes.
 */
package via.driver.v2.settings

internal object PlateNumberValidator : (String) -> Boolean {
    override fun invoke(input: String): Boolean {
        return input.isNotEmpty()
    }
}
