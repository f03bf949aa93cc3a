/*
 * Shared request and result codes for activity results, paired for location picking and news
 * reporting, where each result code is its request code plus one.
 */
package net.dravator.xwxc.commen;

public interface IStartActivityDataCode {
	
	/**
	 * 用于获取位置
	 */
	public static final int GETLOCATION_REQUEST_CODE = 0x2B67;

	public static final int GETLOCATION_RESOUT_CODE = 0x2B68;
	/**
	 * 用于新闻上报
	 */
	public static final int REPORT_REQUEST_CODE = 0x2B69;
	public static final int REPORT_RRESOUT_CODE  = 0x2B6A;
	

}
