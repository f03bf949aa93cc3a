/*
 * Writes a Bitmap as a JPEG file named fileName inside directory path, creating the directory when
 * it is absent and replacing any existing file of that name, and returns the file's absolute path
 * when compression succeeds.
 */
package net.dravator.xwxc.activity.main.my.model;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    /**
     * 保存图片
     * bitmap为空时返回null，未能写入文件时返回传入的path
     */
    public static String saveBitmap(Bitmap bitmap, String path, String fileName) {
        if (bitmap == null) {
            return null;
        }
        String savePath = path;
        try {
            File myCaptureFile = new File(path);
            if (!myCaptureFile.exists()) {
                myCaptureFile.mkdirs();
            }
            // The file is built from the directory's absolute path, so a relative path argument is
            // resolved against the process working directory.
            File myCaptureFilePath = new File(myCaptureFile.getAbsolutePath() + File.separator + fileName);
            if (myCaptureFilePath.exists()) {
                myCaptureFilePath.delete();
            }
            myCaptureFilePath.createNewFile();
            FileOutputStream out = new FileOutputStream(myCaptureFilePath);
            try {
                //以80%的质量压缩为JPEG
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    out.flush();
                    out.close();
                    // savePath switches to the file only when compress reports success; a false
                    // result leaves it equal to path, just as an IOException does.
                    savePath = myCaptureFilePath.getAbsolutePath();
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return savePath;
    }
}
