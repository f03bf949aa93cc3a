/*
 * Shrinks an image file in three steps. decodeSampled reads it at a reduced resolution.
 * compressQuality re-encodes it as JPEG at falling quality until it is at most 1000 KB.
 * compressImage writes the result as JPEG into AppStoragePaths.compressDir under a time-based
 * name. The returned string is the new file's path; the source file is only read.
 */
package net.dravator.xwxc.activity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;

/**
 * 类名称: ImageCompressor
 * 图片压缩工具
 *
 */
public class ImageCompressor {
    /**
     * 压缩方法
     * 
     * @param imgPath
     * @throws IOException
     */
    public static String compressImage(String imgPath) throws IOException {
        Bitmap bitmap = decodeSampled(imgPath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Encoded again at quality 100; the bytes written are JPEG, whatever extension the file
        // name carries.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        String extension = generateFileName(imgPath);
        File dirFile = new File(AppStoragePaths.compressDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File imageFile = new File(dirFile, extension);
        imageFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(imageFile);
        try {
            fos.write(out.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        out.close();
        // Returns the directory and the generated name joined by "/".
        return AppStoragePaths.compressDir + "/" + extension;
    }

    /**
     * 根据路径获得图片并压缩，返回bitmap用于显示
     */
    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating pixels, so a
        // sample size can be chosen.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        // Calculate inSampleSize
        float width = 480f;
        float height = 800f;
        int be = 1;
        // 缩放比.
        if (opts.outWidth >= opts.outHeight && opts.outWidth > width) {
            be = (int) (opts.outWidth / width);
        } else if (opts.outWidth < opts.outHeight && opts.outHeight > height) {
            be = (int) (opts.outHeight / height);
        }
        if (be <= 0) {
            be = 1;
        }
        opts.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        return compressQuality(bitmap);
    }

    private static Bitmap compressQuality(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        int size = bos.toByteArray().length / 1024;// 判断bitmap占用空间是否大于允许最大空间
                                                   // 如果大于则压缩,小于则不压缩
        while (size > 1000) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            quality -= 10;// 每次都减小10
            size = bos.toByteArray().length / 1024;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(bos.toByteArray());
        // Decodes the final JPEG bytes back into a Bitmap, so the caller gets the image with the
        // quality loss already applied.
        Bitmap bm = BitmapFactory.decodeStream(isBm, null, null);
        return bm;
    }

    private static String generateFileName(String imgPath) {
        String extension = getExtension(imgPath);
        // Example: "/sdcard/a/photo.png" gives ".png" and a name such as "1234567890.png"; the
        // millisecond time keeps names apart unless two calls fall in the same millisecond.
        extension = System.currentTimeMillis() + extension;
        return extension;
    }

    private static String getExtension(String imgPath) {
        if (imgPath != null && imgPath.length() > 0) {
            int i = imgPath.lastIndexOf('.');
            // The dot must come after the last slash and must not be the final character. In
            // "/dir.v2/photo" the dot is at 4 and the last slash at 7, so no extension is
            // returned.
            if (i > imgPath.lastIndexOf('/') && i < imgPath.length() - 1) {
                return imgPath.substring(i, imgPath.length());
            }
        }
        // With no usable dot (none, or a trailing one), no extension is returned.
        return "";
    }
}
