package via.driver.v2.siri

/**
 * The attributes of the XML declaration that opens every ITxPT/SIRI document the app serves.
 */
object XmlDeclaration {
    @JvmStatic
    val attributes: Array<Pair<String, String>> = arrayOf("version" to "1.0", "encoding" to "UTF-8")
}
