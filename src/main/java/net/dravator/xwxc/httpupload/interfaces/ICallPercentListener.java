package net.dravator.xwxc.httpupload.interfaces;

/**
 * Progress and result of the draft uploads, for the screen showing the drafts.
 */
public interface ICallPercentListener {

	public void callbackPercent(String percent, int fileTag, String id);

	public void success(String nsTitle, String xcId);

	public void vedioProcess(String progress, String id);

	public void failUpload(String nsTitle, String xcId);
}
