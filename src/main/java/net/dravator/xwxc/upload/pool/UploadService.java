/*
 * Background service that starts uploading: laucherUpload starts it, and each start request spawns
 * a thread calling httpUpload on the shared UploadThreadManager with the service as context.
 */
package net.dravator.xwxc.upload.pool;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class UploadService extends Service {      
	UploadThreadManager threadPoolManager;

    @Override
    public void onCreate() {
        super.onCreate();
        threadPoolManager=UploadThreadManager.getInstance();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        final Context context=this;
        //开启线程
        new Thread(){
        	public void run() {
        		threadPoolManager.httpUpload(context);
        	}
        }.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //启动上传服务
	public static void laucherUpload(Context context) {
        Intent intent=new Intent(context, UploadService.class);
        context.startService(intent);
	}
}
