/*
 * Passes an upload's result to other screens by broadcast: sendResultBroadCast packs a success
 * flag and draft id into an intent, and the receiver installed by registerUploadBroadCast unpacks
 * them into an IUploadResult callback. unRegisterUploadBroadCast removes the receiver stored by
 * the last register call on this instance.
 */
package net.dravator.xwxc.upload.pool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

//发送上传服务结果至其他界面

public class UploadResultBroadCast {  
	private final String UPLOAD_RESULT_SEND_BROADCAST="upload.send.broadcast";
	private UploadBroadCast uploadBroadCast;
	private Context context;
    public UploadResultBroadCast(Context mContext){
    	context=mContext;
    }
    
    public void sendResultBroadCast(boolean result,String draftId){    	
    	Intent intent = new Intent();
        intent.putExtra("upload_status", result);
        intent.putExtra("draftId", draftId);
        intent.setAction(UPLOAD_RESULT_SEND_BROADCAST);
        // Restricting the intent to this app's package keeps the result from reaching other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    
    public void registerUploadBroadCast(IUploadResult uploadResult){
    	IntentFilter intentFilter=new IntentFilter();
    	intentFilter.addAction(UPLOAD_RESULT_SEND_BROADCAST);
    	// Only the latest receiver is kept, so registering twice leaves the earlier one
    	// unreachable for unregistering.
    	uploadBroadCast=new UploadBroadCast(uploadResult);  
        context.registerReceiver(uploadBroadCast, intentFilter);
    }
    
    public void unRegisterUploadBroadCast(){
    	try {
			// Any exception, such as calling this before registering or a second time, is
			// swallowed.
			context.unregisterReceiver(uploadBroadCast);
		} catch (Exception e) {
			
		}
    }
    
    private class UploadBroadCast extends BroadcastReceiver{

    	public UploadBroadCast(IUploadResult uploadResult) {
			this.uploadResult=uploadResult;
		}
		IUploadResult uploadResult;
		@Override
		public void onReceive(Context context, Intent intent) {			
			// Missing extras skip the callback; an absent draftId arrives as null.
			if(uploadResult!=null && intent.getExtras()!=null){
				uploadResult.result(intent.getExtras().getBoolean("upload_status"), intent.getExtras().getString("draftId"));
			}
		}
		
    }
    
    public interface IUploadResult{
    	public void result(boolean status,String draftId);
    }
}
