/*
 * Describes a stop by its coordinates, intersection description, short address and place of
 * business. A stop can be copied and compared by value. Its intersection text can have a
 * resource-defined prefix stripped. It can also build one sub-address line from the short address
 * and the place of business.
 */
package via.driver.model.route;

import java.io.Serializable;

import via.driver.general.ViaAppContext;
import via.driver.location.StringUtils;
import via.driver.model.BaseModel;
import via.driver.model.location.Locality;
import via.viavan.driver.R;

public class StopLocation extends BaseModel implements Serializable
{
	private Locality latlng;
	private String intersectionDescription;
	private String shortAddress;
	private String placeOfBusiness;

	public StopLocation(StopLocation stopLocation) {
		// The Locality is copied into a new instance, so changing the copy's coordinates leaves
		// the source unchanged. The text fields refer to the same strings as the source.
		this.latlng = new Locality(stopLocation.getLocality());
		this.intersectionDescription = stopLocation.intersectionDescription;
		this.shortAddress = stopLocation.shortAddress;
		this.placeOfBusiness = stopLocation.placeOfBusiness;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		// Using instanceof means an instance of a subclass can compare equal to a plain
		// StopLocation.
		if (!(o instanceof StopLocation)) return false;

		StopLocation that = (StopLocation) o;

		// latlng must be non-null here because equals is called on it. The three text fields below
		// are compared in a null-aware way.
		if (!latlng.equals(that.latlng)) return false;
		if (this.getIntersectionDescription() != null ? !this.getIntersectionDescription().equals(that.getIntersectionDescription()) : that.getIntersectionDescription() != null)
			return false;
		if (this.getShortAddress() != null ? !this.getShortAddress().equals(that.getShortAddress()) : that.getShortAddress() != null)
			return false;
		return this.getPlaceOfBusiness() != null ? this.getPlaceOfBusiness().equals(that.getPlaceOfBusiness()) : that.getPlaceOfBusiness() == null;
	}

	public void formatIntersection(){
		if(intersectionDescription != null){
			// replaceFirst reads the prefix string as a regular expression and removes only its
			// first match. A second call would try again on whatever text remains.
			intersectionDescription = intersectionDescription.replaceFirst(
					ViaAppContext.getResources().getString(R.string.instr_address_terminal_server_prefix)
					, "");
		}
	}

	public String getIntersectionDescription() {
		return intersectionDescription;
	}

	public Locality getLocality() {
		return latlng;
	}

	public String getPlaceOfBusiness() {
		return placeOfBusiness;
	}

	public String getShortAddress() {
		return shortAddress;
	}

	public String getSubAddress(){
		// A blank short address returns the place of business as it is, even when that is blank or
		// null too. A blank place returns the short address. Only when both are present are they
		// combined through the text_sub_address format.
		if(StringUtils.isBlank(this.getShortAddress())){
			return this.getPlaceOfBusiness();
		}else if(StringUtils.isBlank(this.getPlaceOfBusiness())){
			return this.getShortAddress();
		}else{
			return ViaAppContext.getResources().getString(R.string.text_sub_address, this.getShortAddress(), this.getPlaceOfBusiness());
		}
	}

	public void setIntersectionDescription(String toIntersectionDescription) {
		this.intersectionDescription = toIntersectionDescription;
	}

	public void setPlaceOfBusiness(String placeOfBusiness) {
		this.placeOfBusiness = placeOfBusiness;
	}

	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}
}
