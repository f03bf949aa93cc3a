/*
 * Extends AndroidTestCase with four public methods, each with an empty body.
 */
package net.dravator.xwxc.activity;

import android.test.AndroidTestCase;

public class ZhaohaoAndroidTastCase extends AndroidTestCase {
	public void jiemi()
	{
	}
	public void jiami()
	{
	}
	public void getlist()
	{
		
	}
	public void getKey()
	{
	}
	
}
