/*
 * Starts one of two download services, passing the URL under the "apkUrl" extra that both services
 * read in onStartCommand.
 */
package net.dravator.xwxc.activity.main.my.update;

import android.content.Context;
import android.content.Intent;

public class ServiceLauncher {

    public static void startDownloadService(Context mContext,String url){
        // 启动后台下载服务
        Intent i = new Intent(mContext, DownLoadService.class);
        i.putExtra("apkUrl", url);
        mContext.startService(i);
    }

    public static void startUpdateService(Context context,String url){
        Intent i = new Intent(context, UpdateService.class);
        i.putExtra("apkUrl", url);
        context.startService(i);
    }

}
