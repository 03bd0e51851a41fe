package via.driver.v2.avms;

/**
 * A delivery the AVMS server sends to its subscribers as an XML document.
 */
public interface XmlSerializable {
    String toXml();
}
