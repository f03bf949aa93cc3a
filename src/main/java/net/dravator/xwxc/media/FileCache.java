/*
 * Singleton that makes unique file paths for captured or cached images, writes bitmaps to them and
 * deletes them. createCacheFilePath picks the camera-photo folder on external storage, or under
 * the app's files directory when storage is not mounted. It creates that folder, records it in
 * lastCachePath and appends a random name. bitmapSaveToCache builds on it to store a bitmap with
 * the source file's extension, and delCacheFile removes a file by path.
 */
package net.dravator.xwxc.media;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.util.FilePathUtil;

/**
 * @ClassName: FileCache
 * @Description: 文件缓存管理
 */

public class FileCache {
	/**
	 * Created lazily by getIns on first use and then reused.
	 */
	private  static FileCache instance;
	private String lastCachePath = "?*/";

	private FileCache(){}

	public static FileCache getIns(){
		if(instance == null){
			instance = new FileCache();
		}
		return instance;
	}
	
	public String getLastCachePath() {
		return lastCachePath;
	}

	/**
	 * 创建随机文件名
	 * @return
	 */
	private String createRandomFileName(){
		// The name is the current time in milliseconds followed by six random lowercase letters.
		// Math.random()*26+'a' lies in [97,123), and the cast truncates it to 'a'..'z', giving
		// digits followed by, for example, "kqzavm".
		String fileName = System.currentTimeMillis()+"";
		int length = 6;
		for(int i=0;i<length;i++){
			fileName += (char)(Math.random()*26+'a');
		}
		return fileName;
	}

	/**
	 * 创建文件缓存路径
	 * @return
	 */
	public String createCacheFilePath(){
		// The folder is created before the name is returned, so a camera or a FileOutputStream can
		// write there at once; mkdirs returns false when the folder already exists.
		lastCachePath = createCachePath();
		new File(lastCachePath).mkdirs();
		return createCachePath()+createRandomFileName();
	}
	
	/**
	 * 生成缓存路径
	 * @return
	 */
	private String createCachePath(){
		String cacheFile = FilePathUtil.CAMERAPHOTO;
		String mediaStorageState = Environment.getExternalStorageState();
		if (!mediaStorageState.equals(Environment.MEDIA_MOUNTED)) {
			cacheFile = UIApplication.application.getFilesDir().toString()+File.separator+FilePathUtil.CAMERAPHOTO;
		}
		return cacheFile;
	}
	
	public String bitmapSaveToCache(Bitmap bitmap, String currentPath){
		String cacheBitmapPath = "";
		try {
			// The extension includes the dot: "/a/b.jpg" gives ".jpg" and a JPEG file. A path with
			// no dot makes lastIndexOf return -1, and substring then throws
			// StringIndexOutOfBoundsException, which the IOException handler does not catch.
			String endWith = currentPath.substring(currentPath.lastIndexOf("."));
			cacheBitmapPath = createCacheFilePath()+endWith;
			File file = new File(cacheBitmapPath);
			// Writes only when the file is new. The path is returned even if compression fails,
			// and "" is returned when an IOException occurs.
			if(!file.exists()){
				file.createNewFile();
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				// A png path maps to PNG and a jpg path to JPEG; every other extension ends up as
				// PNG.
				Bitmap.CompressFormat conifg = Bitmap.CompressFormat.PNG;
				if(currentPath.endsWith("png")){
					conifg = Bitmap.CompressFormat.PNG;
				}else if(currentPath.endsWith("jpg")){
					conifg = Bitmap.CompressFormat.JPEG;
				}else{
					Bitmap.Config config = bitmap.getConfig();
					if(config != Bitmap.Config.RGB_565){
						conifg = Bitmap.CompressFormat.PNG;
					}
				}
				try {
					if(bitmap.compress(conifg, 90, fileOutputStream)){
						fileOutputStream.flush();
					}
				} finally {
					fileOutputStream.close();
				}
			}
		} catch (IOException e) {
			cacheBitmapPath = "";
		}
		return cacheBitmapPath;
	}
	
	public void delCacheFile(String filePath){
		// Empty or null paths are ignored, and delete failures are swallowed.
		if(!TextUtils.isEmpty(filePath)){
			try {
				File file = new File(filePath);
				if(file.exists()){
					file.delete();
				}
			} catch (Exception e) {
			}
		}
	}
}
