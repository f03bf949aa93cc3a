/*
 * Measures a file or a whole directory tree in bytes, then turns the total into either a number in
 * a chosen unit or a readable string. Both public entry points share the same walk:
 * getDirectoryLength sums directories recursively, and getFileLength measures plain files. Any
 * exception during the walk is printed and leaves the total at 0. Measuring a path that does not
 * exist creates an empty file there.
 */
package net.dravator.xwxc.activity.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 类名称: FileSizeUtil
 * 获取指定文件大小的工具类
 *
 */
public class FileSizeUtil {

    /** 文件大小以B为单位 */
    public final static int TYPE_B = 1;
    /** 文件大小以KB为单位 */
    public final static int TYPE_KB = 2;
    /** 文件大小以MB为单位 */
    public final static int TYPE_MB = 3;
    /** 文件大小以GB为单位 */
    public final static int TYPE_GB = 4;

    /**
     * 获取指定文件或文件夹大小
     * 
     * @param filePath
     *            路径
     * @param sizeType
     *            大小单位类型
     * @return double 指定单位的大小
     */
    public static double getFileSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                // If this throws partway through, the assignment never happens and blockSize stays
                // 0, not a partial sum.
                blockSize = getDirectoryLength(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertSize(blockSize, sizeType);
    }

    /**
     * 获取指定文件夹大小
     */
    private static long getDirectoryLength(File f) throws Exception {
        long size = 0;
        // listFiles gives null when the directory cannot be listed; the resulting exception goes
        // up to the public caller, which then reports 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectoryLength(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

    /**
     * 获取文件大小，文件不存在时创建该文件
     */
    private static long getFileLength(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                // available() is used as the file length; on a fresh local file stream it reports
                // the bytes left to read, which is the whole file.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing path is created as an empty file and counted as 0 bytes.
            f.createNewFile();
        }
        return size;
    }

    /**
     * 格式化指定文件或文件夹的大小
     * 
     * @param filePath 路径
     */
    public static String formatFileSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectoryLength(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(blockSize);
    }

    /**
     * 格式化单位
     */
    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is handled on its own because the "#.00" pattern has no required integer digit and
        // would print ".00".
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            // Example: 512 bytes gives "512.00B"; the pattern always shows two decimals, using the
            // default locale's separator.
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            // Example: 1536 bytes gives 1536 / 1024 = 1.5, formatted "1.50KB".
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 按指定单位转换文件大小
     */
    private static double convertSize(long fileSize, int sizeType) {
        // Locale.US fixes a dot as the decimal separator so Double.valueOf can parse the text, and
        // the format step rounds to two decimals. Example: 1536 bytes as TYPE_KB gives 1.5, then
        // "1.50", then 1.5; 1000 bytes gives 0.9765625, then ".98", then 0.98.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeKB = 0;
        switch (sizeType) {
            case TYPE_B:
                fileSizeKB = Double.valueOf(df.format((double) fileSize));
                break;
            case TYPE_KB:
                fileSizeKB = Double.valueOf(df.format((double) fileSize / 1024));
                break;
            case TYPE_MB:
                fileSizeKB = Double.valueOf(df.format((double) fileSize / 1048576));
                break;
            case TYPE_GB:
                fileSizeKB = Double.valueOf(df.format((double) fileSize / 1073741824));
                break;
        }
        // An unknown sizeType matches no case and returns 0.
        return fileSizeKB;
    }
}
