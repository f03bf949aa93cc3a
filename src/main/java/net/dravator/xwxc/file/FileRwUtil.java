/*
 * Static helpers for files on external storage. They download a URL into a cache directory, work
 * with file names, and rename, copy, delete and size files, and they check whether external
 * storage is mounted. A download runs checkAudioFile, which builds the local file from the
 * directory plus the URL's last path segment. It then calls getFreeSpaceOnSd and compares the free
 * bytes with the response length before streaming to disk. No state is kept between calls.
 */
package net.dravator.xwxc.file;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.dialog.ToastView;

public class FileRwUtil {
	/**
	 * 获取SD卡可用空间，未挂载时返回0
	 * @return
	 */
	public static int getFreeSpaceOnSd() {
		int sdSpace =0;
	    String status = Environment.getExternalStorageState();
	    // Only MEDIA_UNMOUNTED returns 0 here; any other state goes on to StatFs.
	    if (status.equals(Environment.MEDIA_UNMOUNTED))
	    {
	      return sdSpace;
	    }

    	StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
    	// Block count times block size is computed as a long, so it cannot overflow before
    	// clamping. For example, 1,000,000 free blocks of 4096 bytes give 4,096,000,000, which is
    	// capped to 2,147,483,647.
    	sdSpace = (int) Math.min((long) statFs.getAvailableBlocks() * statFs.getBlockSize(), Integer.MAX_VALUE);
        return sdSpace;
	}
	
	/**
	 * 获取地址在SD卡缓存目录中对应的文件，目录不存在时先创建
	 * 
	 * @param imgUrl
	 * @param imageDir
	 * @return
	 */
	public static File checkAudioFile(String imgUrl, String imageDir) {
		File dir = new File(imageDir);
		if (!dir.exists()) {
			// mkdir creates only the last directory level, so the parent of imageDir must already
			// exist.
			dir.mkdir();
		}
		String sdFilePath = imageDir + getFileName(imgUrl);

		File file = new File(sdFilePath);
		return file;
	}
	 
	/**
	 * 下载对应的文件，成功时返回本地路径，响应码非200时返回null，其余失败情况返回原地址
	 * 
	 * @param imgUrl
	 * @param imageDir
	 * @return
	 */
	public static String downloadAudioFile(String imgUrl, String imageDir) {
		boolean isOutStream = false;
		boolean isInStream = false;
		InputStream input = null;
		FileOutputStream fos = null;
		HttpURLConnection conn = null;
		try {
			File file = checkAudioFile(imgUrl, imageDir);
			// The empty local file is created before connecting, so it exists even when the
			// request later fails.
			file.createNewFile();
			URL url = new URL(imgUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			if (conn.getResponseCode() != 200) {
				return null;
			}
			// 判断sdcard内存是否小于实际文件大小
			int sdCardSize = getFreeSpaceOnSd();
			// getContentLength returns -1 when the server sends no length, so in that case this
			// check passes whenever any free space is reported.
			if (sdCardSize > conn.getContentLength()) {
				input = conn.getInputStream();
				if (input != null) {
					isInStream = true;
					fos = new FileOutputStream(file);
					isOutStream = true;
					// available() 对网络流可能返回0，缓冲区至少保留1024字节
					byte[] buffer = new byte[Math.max(input.available(), 1024)];
					int temp = -1;
					// The copy ends on -1 at end of stream or on a zero-byte read.
					while ((temp = input.read(buffer)) != -1) {
						if (temp > 0) {
							fos.write(buffer, 0, temp);
							fos.flush();
						} else {
							break;
						}
					}
					conn.disconnect();
					// A missing or zero-length result is deleted, and the remote URL is returned
					// instead of a local path.
					if (file.exists() && file.length() > 0)
						return file.getAbsolutePath();
					else
						file.delete();
					return imgUrl;
				}
			}
			// Reached when free space is not larger than the content length or the stream is null;
			// control then falls to the final return of imgUrl.
			conn.disconnect();
		} catch (Exception e) {
			return imgUrl;
		} finally {
			try {
				// Flags record which streams were opened, so only those are closed; errors on
				// close are ignored.
				if (isOutStream)
					fos.close();
				if (isInStream)
					input.close();
			} catch (IOException e) {
			}
			if (conn != null)
				conn.disconnect();
		}
		return imgUrl;
	}
	
	/**
	 * 获取对应文件路径中的文件名
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getFileName(String filePath) {
		if (filePath == null)
			return null;

		// With no separator lastIndexOf gives -1, so the whole string is returned: "b.mp3" stays
		// "b.mp3".
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}
	
	/**
	 * 获取目录
	 * @param filePath
	 * @return
	 */
	public static String getFileDir(String filePath){
		if (filePath == null)
			return null;

		// Requires at least one separator; with none, substring(0, -1) throws
		// StringIndexOutOfBoundsException. "/a/b.mp3" yields "/a".
		return filePath.substring(0,filePath.lastIndexOf(File.separator));
	}

	public static boolean fileRename(String filePath,String tagFilePath){
		boolean isResult = false;
		if (filePath == null||tagFilePath==null)
			return isResult;

		File file =new File(filePath);
		File tagFile =new File(tagFilePath);
		
		// renameTo reports failure by returning false rather than throwing.
		isResult=file.renameTo(tagFile);
		return isResult;
	}
	
	/**
	 * 当前日期
	 * @return
	 */
	public static String getCurrentDate(){
		// Hours and minutes are joined by a hyphen, not a colon.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm");
		return formatter.format(new Date()).toString(); 
	}

	/**
	 * 删除文件夹所有文件
	 * @param fileDirPath
	 */
	public static void removeFileByDir(String fileDirPath){
		if(!TextUtils.isEmpty(fileDirPath)){
			File fileDir=new File(fileDirPath);
			if(fileDir!=null&&fileDir.exists()){
				File[] files=fileDir.listFiles();
				if(files!=null){
					for (int i = 0, l = files.length; i < l; i++) {
						// Only direct children are deleted; File.delete fails on a non-empty
						// subdirectory, and its result is ignored.
						files[i].delete();
					}
				}
			}
		}
	}
	
	/**
	 * 根据路径删除指定的文件
	 * @param filePath
	 * @return
	 */
	public static boolean removeFile(String filePath){
		boolean isResult = false;

		if(!TextUtils.isEmpty(filePath)){
			File file =new File(filePath);
			if(file.exists()){
				isResult = file.delete();
			}
		}
		
		return isResult;
	}
	
	/**
	 * 获得相应的文件的大小
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getFileSize(String filePath) {
		// A missing file yields "0k" without calling FormetFileSize.
		String fileSize = "0k";
		File file = new File(filePath);
		if (file.exists()) {
			fileSize = FormetFileSize(file.length());
		}
		return fileSize;
	}

	/**
	 * 换算
	 * 
	 * @param fileS
	 * @return
	 */
	private static String FormetFileSize(long fileS) {// 转换文件大小
		// "#.00" always prints two decimals: 1536 bytes is 1.5 K and is formatted "1.50K", and 512
		// bytes gives "512.00B". The divisors are 1024, 1024² and 1024³.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
	
	/**
	 * 文件写入到指定的目录
	 * 
	 * @param filePath 文件路径
	 * @param targetFilePath 目标目录
	 * @return
	 */
	public static boolean writeFileToDir(String filePath,String targetFilePath){
		boolean isResult = false;
		FileInputStream fis=null;
		FileOutputStream fos=null;
		try {
			if(!TextUtils.isEmpty(filePath)&&!TextUtils.isEmpty(targetFilePath)){
				File fsrc=new File(filePath);
				// A missing source has length 0, so nothing is copied and false is returned.
				if(fsrc.length()>0){
				    fis=new FileInputStream(filePath);
				    if(fis!=null){
				        fos=new FileOutputStream(targetFilePath);
						// For a local file available() gives the bytes remaining, so the first
						// read usually copies the whole file.
						byte[] buffer=new byte[fis.available()];
						int temp=-1;
						while((temp=fis.read(buffer))>0){
							fos.write(buffer,0,temp);
							fos.flush();
						}
						isResult=true;
				    }
				}
			}
		} catch (Exception e) {
			isResult = false;
		}finally{
			try {
				if(fos!=null)
					fos.close();
				if(fis!=null)
					fis.close();
			} catch (IOException e) {
			}
		}
		return isResult;
	}
	
	/**
	 * 获取指定路径文件的大小
	 * 
	 * @param filePath
	 *            路径
	 * @return
	 */
	public static long getFileLen(String filePath){
		long length = 0L;
		if(!TextUtils.isEmpty(filePath)){
			File file =new File(filePath);
			if(file.exists()){
				length=file.length();
			}
		}
		return length;
	}
	
	/**
	 * 判断是否存在sdcard
	 * @return
	 */
	public static boolean checkSdcard(){
		boolean isResult=false;
		String state = Environment.getExternalStorageState(); 
		// Same test as sdcardState, except that a toast is shown when storage is not mounted.
		if (state.equals(Environment.MEDIA_MOUNTED)) { 
			isResult=true;
		}else{
			ToastView.showToast(R.string.str_check_sdcard);
		}
		return isResult;
	}
	
	/**
	 * 判断是否存在sdcard
	 * @return
	 */
	public static boolean sdcardState(){
		boolean isResult = false;
		String state = Environment.getExternalStorageState(); 
		if (state.equals(Environment.MEDIA_MOUNTED)) { 
			isResult=true;
		}
		return isResult;
	}
}
