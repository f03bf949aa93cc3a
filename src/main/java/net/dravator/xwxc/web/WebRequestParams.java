/*
 * Builds, once at class initialisation, a static list of parameters that identify the client:
 * fixed codes plus the device id from PhoneIMEI, the version name, the OS release, the model and
 * the package name. UIApplication must already be set up when the class is first touched.
 */
package net.dravator.xwxc.web;

import android.os.Build;

import java.util.ArrayList;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.PackageInfoManager;
import net.dravator.xwxc.commen.PhoneIMEI;

import org.apache.http.message.BasicNameValuePair;

public class WebRequestParams {

	/**
	 * The list is public and shared. Anything added to it, such as the key param WebRequest
	 * appends to the list it is given, stays for every later user.
	 */
	public static ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

	static{
        params.add(new BasicNameValuePair("clientType", "400002"));
		String clientId = PhoneIMEI.getPhoneIMEI(UIApplication
				.getInstance());
        params.add(new BasicNameValuePair("clientId", clientId));
        params.add(new BasicNameValuePair("clientApp", "104"));
        params.add(new BasicNameValuePair("clientVer", PackageInfoManager.getPackageInfo().versionName));
        params.add(new BasicNameValuePair("clientOs", Build.VERSION.RELEASE));
        // Spaces are stripped from the model name, so "Pixel 7" is sent as "Pixel7".
        params.add(new BasicNameValuePair("clientModel", Build.MODEL.replace(" ", "")));
        params.add(new BasicNameValuePair("clientMarket", "120"));
        params.add(new BasicNameValuePair("clientLable", UIApplication.application.getPackageName()));
        params.add(new BasicNameValuePair("clientDev", "1"));
        params.add(new BasicNameValuePair("clientLanguage", "1"));
	}
}
