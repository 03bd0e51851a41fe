package via.driver.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.StandardToStringStyle;
import org.apache.commons.lang3.j.f_2;

public abstract class BaseModel implements Serializable {
    /**
     * Built once in the static block and shared by the toString of every subclass.
     */
    private static StandardToStringStyle mToStringStyle;
    
    static {
        mToStringStyle = new StandardToStringStyle();
        mToStringStyle.k0(", ");
        mToStringStyle.r0(false);
        mToStringStyle.t0(false);
    }
    
    /**
     * Subclasses inherit this unless they override it; the text is built from this object with the
     * shared style.
     */
    @Override
    public String toString() {
        final f_2 builder = new f_2(this, mToStringStyle);
        return builder.toString();
    }
}
