/*
 * Holds the details shown for a ride: rider notes, payment method, wheelchair access, formatted
 * cost, class, provider, concessions and visual id. The raw payment and provider values are
 * converted to enums only when read.
 */
package via.driver.model.route;

import java.util.List;

import via.driver.map.viewmodel.ShiftProvider;
import via.driver.model.BaseModel;

public class RideDetails extends BaseModel
{
	private String riderNotes;
	private Integer paymentMethod;
	private boolean wheelchairAccessible;
	private String fleetFormattedCost;
    private Integer rideClass;
    private String rideProvider;
    private List<String> concessionsV2;
    private String visualId;

    public List<String> getConcessionsV2()
	{
		return concessionsV2;
	}

	public String getFleetFormattedCost()
    {
        return fleetFormattedCost;
    }


	public PaymentMethod getPaymentMethod()
	{
		// A missing payment code stays null instead of being passed to fromValue.
		return paymentMethod == null ? null : PaymentMethod.fromValue(paymentMethod);
	}

	public Integer getRideClass()
	{
		return rideClass;
	}

	public ShiftProvider getRideProvider()
    {
        // The raw provider string, which may be null, is handed to ShiftProvider.fromValue
        // unchanged on every call.
        return ShiftProvider.fromValue(rideProvider);
    }

	public String getRiderNotes()
	{
		return riderNotes;
	}

    public String getVisualId()
	{
		return visualId;
	}

    public boolean isWheelchairAccessible()
	{
		return wheelchairAccessible;
	}
}
