/*
 * Gives every model subclass a reflection-based toString that lists its fields as name=value pairs
 * separated by ", ", with no class name or identity hash, using one style object shared by all
 * instances.
 */
package via.driver.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.StandardToStringStyle;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public abstract class BaseModel implements Serializable {
    private static StandardToStringStyle mToStringStyle;
    
    static {
        mToStringStyle = new StandardToStringStyle();
        mToStringStyle.setFieldSeparator(", ");
        mToStringStyle.setUseClassName(false);
        mToStringStyle.setUseIdentityHashCode(false);
    }
    
    @Override
    public String toString() {
        final ReflectionToStringBuilder builder = new ReflectionToStringBuilder(this, mToStringStyle);
        return builder.toString();
    }
}
