/*
 * Parses a JSON reply into a status string and a data string, either from one object or from each
 * element of an array. Fields start as empty strings and stay so when the object is null.
 */
package net.dravator.xwxc.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusEntitiy
{

	public static final String SUCCESS = "success";

	public static final String FAILURE = "failure";

	private String KEY_STATUS = "status";

	private String KEY_DATA = "data";

	private String status = "";

	private String data = "";

	public StatusEntitiy(JSONObject data)
	{
		if (data != null)
		{
			// optString yields an empty string when the key is absent.
			this.status = data.optString(KEY_STATUS);

			this.data = data.optString(KEY_DATA);
		}
	}

	public static ArrayList<StatusEntitiy> createWithJsonArray(JSONArray data)
	{

		// A null or empty array gives null, not an empty list.
		if (data != null && data.length() > 0)
		{
			ArrayList<StatusEntitiy> datas = new ArrayList<StatusEntitiy>();
			for (int i = 0; i < data.length(); i++)
			{
				// A non-object element comes back as null and becomes an entity with empty fields.
				StatusEntitiy userData = new StatusEntitiy(
						data.optJSONObject(i));
				datas.add(userData);
			}

			return datas;
		}
		else
		{
			return null;
		}
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}

}
