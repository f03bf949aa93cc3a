/*
 * Measures and clears the app's cache on external storage. Size can be read synchronously with
 * executeMyFileSize. It can also be read through executeFile, whose task stores the text in
 * allsize and broadcasts it with the action "updatebuffer" and extra "allsize". Clearing goes
 * through clearBuffer's confirmation dialog: its positive button calls executedelete. That runs
 * DeleteAllFileAsyTask, which calls the listener's startClearCache, deletes files in the
 * background, then calls clearFinsh. Size is measured under the "XWXC" folder of external storage,
 * while deletion walks FilePathUtil.SDCARD_ROOT_PATH.
 */
package net.dravator.xwxc.web.cache;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.util.FilePathUtil;

public class GetFileAllSizeUtil {
    /**
     * Last size text produced by the async task. The synchronous method returns it when storage is
     * unmounted, and it becomes null if the task ran while unmounted.
     */
    public String allsize = "0.0M";
    static GetFileAllSizeUtil fileAllSizeUnits = new GetFileAllSizeUtil();
   
    public static GetFileAllSizeUtil getFileAllSizeUnits(){
        return fileAllSizeUnits;
    }
    /**
     * 获得缓存目录大小
     * 
     * @return
     */
    public String executeMyFileSize() {
        // Falls back to the cached allsize text and does not update it.
        String tempSize = allsize;
        String state = Environment.getExternalStorageState();
        // Only MEDIA_UNMOUNTED is skipped. Other states still try, and a folder that can't be
        // listed measures 0, which formats as "0.0K".
        if (!state.equals(Environment.MEDIA_UNMOUNTED)) {
            File sdcardDownloadPath = Environment.getExternalStorageDirectory();
            String path = sdcardDownloadPath.getAbsolutePath();

            File f = new File(path + "/XWXC/");
            long size = getFileSize(f);
            tempSize = FormetFileSize(size);

        }
        return tempSize;

    }

    public void executeFile() {
        new AsyLoadFileSize().execute();
    }

    /**
     * 获取指定文件夹大小
     * 
     * @param f
     * @return
     */
    public long getFileSize(File f) {
        long size = 0;
        // listFiles returns null for a missing path or a non-directory, which gives 0. Subfolders
        // are summed recursively.
        File flist[] = f.listFiles();
        if (flist == null || flist.length <= 0) {
            return size;
        }
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * 删除指定文件夹下的文件
     * 
     * @param f
     */
    public void deletefile(File f) {
        // Removes files only: the folders themselves, and nested empty folders, are left in place.
        File flist[] = f.listFiles();
        if (flist == null) {
            return;
        }
        int len = flist.length;
        for (int i = 0; i < len; i++) {
            if (flist[i].isDirectory()) {
                deletefile(flist[i]);
            } else {
                flist[i].delete();
            }
        }
    }

    public void executedelete(final IClearCacheListener clearCacheListener) {
        new DeleteAllFileAsyTask(clearCacheListener).execute();
    }

    public class AsyLoadFileSize extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Stays null when storage is unmounted, so allsize becomes null and the broadcast
            // carries null.
            String tempSize = null;
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_UNMOUNTED)) {
                File sdcardDownloadPath = Environment
                        .getExternalStorageDirectory();
                String path = sdcardDownloadPath.getAbsolutePath();

                File f = new File(path + "/XWXC/");
                long size = getFileSize(f);
                tempSize = FormetFileSize(size);
            }

            return tempSize;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so allsize is updated there.
            allsize = result;
            Intent intent = new Intent();
            intent.setAction("updatebuffer");
            intent.putExtra("allsize", allsize);
            // Receivers registered for "updatebuffer" read the new size from the "allsize" extra.
            UIApplication.application.sendBroadcast(intent);
            super.onPostExecute(result);
        }
    }

    public class DeleteAllFileAsyTask extends AsyncTask<String, Void, String> {
        public DeleteAllFileAsyTask(
                final IClearCacheListener clearCacheListener) {
            this.clearCacheListener = clearCacheListener;
        }

        /**
         * Must be non-null, because both onPreExecute and onPostExecute call it without a check.
         */
        IClearCacheListener clearCacheListener = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Called on the UI thread before the background deletion starts.
            clearCacheListener.startClearCache();

        }

        @Override
        protected String doInBackground(String... params) {
            String state = Environment.getExternalStorageState();
            // Deletion is skipped only for MEDIA_UNMOUNTED, the same rule the size methods use.
            if (!state.equals(Environment.MEDIA_UNMOUNTED)) {
                File sdcardDownloadPath = new File(
                        FilePathUtil.SDCARD_ROOT_PATH);
                deletefile(sdcardDownloadPath);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Called after doInBackground returns, even when deletion was skipped.
            clearCacheListener.clearFinsh();
        }

    }

    /**
     * 转换文件大小
     * 
     * @param fileS
     * @return
     */
    public String FormetFileSize(long fileS) {
        // Uses one decimal place and 1024-based units.
        DecimalFormat df = new DecimalFormat("0.0");
        String fileSizeString;
        // Below 1 MiB the size is shown in K. For example, 1536 bytes gives "1.5K", 512 bytes
        // gives "0.5K" and 0 gives "0.0K". The limit 1024*1024*1024 is 1073741824, which still
        // fits in an int.
        if (fileS < 1024 * 1024) {

            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1024 * 1024 * 1024) {
            // 5242880 bytes divided by 1048576 gives "5.0M".
            fileSizeString = df.format((double) fileS / (1024 * 1024)) + "M";
        } else {
            // From 1073741824 bytes up, the size is shown in G; for example 1610612736 bytes gives
            // "1.5G".
            fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024))
                    + "G";
        }
        return fileSizeString;
    }

    /**
     * 清除数据弹出框
     * 
     * @param context
     */
    public void clearBuffer(Context context,
            final IClearCacheListener clearCacheListener) {
        // Deletion starts only from the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.str_sys_notice);
        builder.setMessage(R.string.str_clear_cache_ornot);

        builder.setPositiveButton(R.string.str_ok3,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executedelete(clearCacheListener);
                    }
                });

        // The negative button has no listener, so it just dismisses the dialog.
        builder.setNegativeButton(R.string.about_dialog_buttontwo, null);
        builder.create().show();
    }
    
    /**
     * 清除缓存接口
     */
    public interface IClearCacheListener {
        /**
         * Called before deletion and clearFinsh after it, both on the UI thread.
         */
        void startClearCache();
        void clearFinsh(); 
    }
}
