/*
 * Turns a map of countries keyed by code into a sorted list, writing each key into its Country as
 * the country code along the way.
 */
package via.driver.model.phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Countries
{
	HashMap<String, Country> countries;

	public int getSize()
	{
		return countries == null ? 0 : countries.size();
	}

	public List<Country> toList()
	{
		List<Country> list = new ArrayList<>();
		// A missing map yields an empty list rather than null, just as getSize reports 0.
		if (countries == null) return list;

		for (Map.Entry<String, Country> entry : countries.entrySet())
		{
			// This changes the stored Country itself, so the code stays set after the call.
			entry.getValue().setCountryCode(entry.getKey());
			list.add(entry.getValue());
		}

		Collections.sort(list);
		return list;
	}
}
