/*
 * Writes and reads cached text files on external storage, at the path cate plus filename, and
 * keeps the cache within size limits. Before each write, removeCache deletes the oldest files in
 * the directory, about 40% of them plus one. It does this when the directory's files total more
 * than 20 MB or less than 20 MB of storage is free. A write then happens only if more than 20 MB
 * is free. Reads set the file's modified time to now, so recently read files are pruned last.
 */
package net.dravator.xwxc.web.cache;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;

/** 
 * 功能：本地文本数据
 *
 */
public class LocalRequestDataText {
    /**
     * One megabyte in bytes, used to turn byte counts into whole megabytes.
     */
    final public static long MB = 1024 * 1024;
    // 单位：M
    final public static long SDCARD_CACHE_SIZE = 20;
    // 单位：M
    final public static long SDCARD_SURPLUS_SIZE = 20;
    /**
     * Sorts by last-modified time in ascending order, so the oldest files come first.
     */
    public class FileLastModifSort implements Comparator<File> {
        public int compare(File arg0, File arg1) {
            if (arg0.lastModified() > arg1.lastModified()) {
                return 1;
            } else if (arg0.lastModified() == arg1.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Created eagerly; cache callers share this one instance.
     */
    static LocalRequestDataText instance = new LocalRequestDataText();

    public static LocalRequestDataText getInstance() {
        return instance;
    }

    /**
     * 功能：保存txt等文本到指定目录
     * @param content 内容
     * @param filename 文件名
     * @param cate 子目录
     */
    public void saveTextValues(String content,String filename,String cate){
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // cate is used as a full directory path, and filename is appended to it directly, so
            // cate must end with a path separator.
            File dir = new File(cate);
            if (!dir.exists())
                dir.mkdirs();
            // Pruning runs before the free-space check, so space it frees counts toward the 20 MB
            // limit.
            removeCache(dir);
            // 较少的SD空间时会删除不了文件或者不能重新创建
            if (freeSpaceOnSd() > SDCARD_SURPLUS_SIZE) {
                // Built by plain string joining, for example cate "/x/text/" and filename
                // "news_42" give "/x/text/news_42".
                File textfile = new File(cate + filename);
                // The old file is deleted first. If that delete fails, the file still exists, the
                // write below is skipped and the old content stays.
                if(textfile.exists()){
                    textfile.delete();
                }
                if (!textfile.exists()) {
                    try {
                        textfile.createNewFile();
                        // FileWriter uses the platform default charset, the same one the
                        // InputStreamReader in getTextValues reads with.
                        BufferedWriter output = new BufferedWriter(
                                new FileWriter(textfile));
                        try {
                            output.write(content);
                        } finally {
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    public String getTextValues(String filename,String cate) {
        String value="";
        // Only MEDIA_UNMOUNTED returns early; in other states the read is still tried.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
            return value;
        }
        File cacheFile = new File(cate + filename);
        // A missing or zero-length file is treated as not cached and gives "".
        if (cacheFile.exists() && cacheFile.length() > 0) {
            // Refreshing the time before reading makes this file among the last to be pruned.
            updateFileTime(cacheFile);
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(
                        new FileInputStream(cacheFile)));
                int temp;
                StringBuilder stringBuilder=new StringBuilder(value);
                // 读到文件末尾为止, blank lines and line breaks included
                while ((temp = br.read()) != -1) {
                    // Reads one char at a time, so line breaks are kept exactly as written.
                    stringBuilder.append((char) temp);
                }
                value=stringBuilder.toString();
                return value;
            } catch (IOException e) {
                // On a read error the method returns "", because value has not been replaced yet.
                return value;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return value;
    }

    
    void log(String msg) {
        Log.i("weibo", "LocalMemory--" + msg);
    }

    /**
     * 获取SD卡剩余空间（单位：M）
     * 
     * @return value 内存卡大小
     */
    private int freeSpaceOnSd() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // Computed in double to avoid int overflow. For example, 100000 blocks of 4096 bytes is
        // 409600000 bytes, about 390.6 MB, which becomes 390.
        double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
                .getBlockSize()) / MB;
        return (int) sdFreeMB;
    }

    /**
     * 更新文件修改时间
     * 
     * @param file 文件名
     */
    private void updateFileTime(File file) {
        long newModifiedTime = System.currentTimeMillis();
        file.setLastModified(newModifiedTime);
    }

    /**
     * 删除超过SDCard阀值的缓存
     * 
     * @param fileDir 清理的目录
     */
    private void removeCache(File fileDir) {
        if (fileDir == null || !fileDir.exists()) {
            return;
        }
        File[] files = fileDir.listFiles();
        if (files == null) {
            return;
        }
        long dirSize = 0;
        // Adds only the lengths of direct children; for a subfolder, length() is not the size of
        // its contents.
        for (File file : files) {
            dirSize += file.length();
        }

        // Integer division, so 20.9 MB counts as 20 and passes. Pruning happens when the total is
        // over that, or when less than 20 MB is free.
        if (dirSize / MB <= SDCARD_CACHE_SIZE
                && SDCARD_CACHE_SIZE <= freeSpaceOnSd()) {
            return;
        }

        // 按修改时间排序，删除最旧的约40%文件
        int removeFactor = (int) (0.4 * files.length + 1);
        // Oldest first. For example, 10 files give (int)(4+1) = 5 deletions and 1 file gives 1.
        Arrays.sort(files, new FileLastModifSort());

        // The bound on files.length stops the loop when the directory is empty but removeFactor is
        // still 1.
        for (int i = 0; i < removeFactor && i < files.length; i++) {
            files[i].delete();
        }
    }


}
