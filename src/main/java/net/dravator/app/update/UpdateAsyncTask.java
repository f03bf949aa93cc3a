/*
 * Runs one version request off the UI thread. onPreExecute shows the optional spinner,
 * doInBackground calls WebResponse.requestVerCode, and onPostExecute dismisses the spinner and
 * then passes the result, which may be null, to the callback on the UI thread. Execute parameters
 * are ignored.
 */
package net.dravator.app.update;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import net.dravator.xwxc.web.WebResponse;

/**
 * 后台检查更新
 * 
 */
public class UpdateAsyncTask extends
		AsyncTask<String, Integer, UpdateApkVerinfo> {
	/**
	 * Must be non-null, because onPostExecute calls it unconditionally.
	 */
	private UpdateApkVerUtil.RequestWebUpdateResultCallBack requestWebUpdateResult;
	private ProgressDialog progressDialog;
	
	public UpdateAsyncTask(UpdateApkVerUtil.RequestWebUpdateResultCallBack requestWebUpdateResultCallBack,ProgressDialog progressDialog) {
		requestWebUpdateResult = requestWebUpdateResultCallBack;
		this.progressDialog = progressDialog;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (null != progressDialog) {
				progressDialog.show();
			}
		}catch(Exception e){
			
		}

	}

	@Override
	protected UpdateApkVerinfo doInBackground(String... params) {
		UpdateApkVerinfo updateApkVerinfo = WebResponse.requestVerCode();
		return updateApkVerinfo;

	}

	@Override
	protected void onPostExecute(UpdateApkVerinfo result) {
		super.onPostExecute(result);
		// Errors while dismissing are swallowed so the callback still runs.
		try {
			if (null != progressDialog) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			
		}
		requestWebUpdateResult.webUpdateRequestResult(result);
	}

}
