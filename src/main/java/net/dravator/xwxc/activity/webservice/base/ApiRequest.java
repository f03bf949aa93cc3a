/*
 * Contract a request supplies: JSON parameters, endpoint URL, response class.
 */
package net.dravator.xwxc.activity.webservice.base;

import org.json.JSONObject;

public interface ApiRequest<T> {

	JSONObject createParams() throws Exception;

	String getUrl();

	Class<T> getResponseType();
}
