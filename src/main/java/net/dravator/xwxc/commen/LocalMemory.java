/*
 * Disk cache for images in a folder on external storage. Each save first trims the folder, then
 * writes only when more than 20 MB is free and no file of that name exists. Reading a cached image
 * updates its modification time, and the trim deletes the oldest-modified files first, so recently
 * read images survive longer. Write and read errors are swallowed, leaving a missing file or a
 * null bitmap.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import net.dravator.xwxc.util.FilePathUtil;

public class LocalMemory {

	public static final String PORTRAIT = "imageCache";

	/**
	 * Minimum free external storage in MB; it is compared with freeSpaceOnSd both before writing
	 * and when deciding whether to trim.
	 */
	public static final long SDCARD_SURPLUS_SIZE = 20;

	public static final long MB = 1024 * 1024;

	/**
	 * Cache folder size in MB above which removeCache deletes files.
	 */
	public static final long SDCARD_CACHE_SIZE = 20;
	static LocalMemory localMemory = new LocalMemory();

	public LocalMemory() {

	}

	public static LocalMemory getLocalMemory() {
		return localMemory;
	}

	/**
	 * 把网上的图片该保存保存在缓冲文件夹
	 * 
	 * @param bittmp
	 * @param picname
	 * @param cache
	 */
	public void saveDrawable(Bitmap bittmp, String picname, String cache) {
		File file = new File(FilePathUtil.SDCARD_ROOT_PATH + cache);
		// Trimming runs before the free-space check, so deleting old files can raise free space
		// enough for this write.
		removeCache(file);
		if (freeSpaceOnSd() > SDCARD_SURPLUS_SIZE) {
			if (!file.exists()) {
				file.mkdirs();
			}
			File header = new File(file.getAbsolutePath() + "/" + picname);
			// An existing file of the same name is left untouched, so a different bitmap saved
			// under that name is not stored.
			if (!header.exists()) {
				try {
					header.createNewFile();
					FileOutputStream fos = new FileOutputStream(header);
					try {
						// JPEG at quality 100; the stream is flushed only if compression
						// succeeded, but it is closed either way.
						if (bittmp.compress(Bitmap.CompressFormat.JPEG, 100, fos))
							fos.flush();
					} finally {
						fos.close();
					}

				} catch (IOException e) {

				}
			}
		}
	}

	public void saveDrawable(byte[] fileStream, String picname, String cache) {
		File file = new File(FilePathUtil.SDCARD_ROOT_PATH + cache);
		removeCache(file);
		if (freeSpaceOnSd() > SDCARD_SURPLUS_SIZE) {
			if (!file.exists()) {
				file.mkdirs();
			}
			File header = new File(file.getAbsolutePath() + "/" + picname);
			if (!header.exists()) {
				try {
					header.createNewFile();
					FileOutputStream fos = new FileOutputStream(header);
					try {
						int bufferSize = fileStream.length;

						fos.write(fileStream, 0, bufferSize);
						fos.flush();
					} finally {
						fos.close();
					}

				} catch (IOException e) {

				}
			}
		}
	}

	public int saveDrawablebydownload(BitmapDrawable drawable, String picname,
			String cache) {
		File file = new File(FilePathUtil.SDCARD_ROOT_PATH + cache);
		removeCache(file);
		if (freeSpaceOnSd() > SDCARD_SURPLUS_SIZE) {
			if (!file.exists()) {
				file.mkdirs();
			}
			File header = new File(file.getAbsolutePath() + "/" + picname);
			if (!header.exists()) {
				try {
					header.createNewFile();
					FileOutputStream fos = new FileOutputStream(header);
					try {
						if (drawable.getBitmap().compress(
								Bitmap.CompressFormat.JPEG, 100, fos))
							fos.flush();
					} finally {
						fos.close();
					}
				} catch (IOException e) {

				}
			}
		}
		// Returns 1 whether or not the file was written.
		return 1;
	}

	// 从缓存文件里面获取图片

	public Bitmap getDrawable(String picname, String cache, Context context) {
		Bitmap bitmap = null;
		File file = new File(FilePathUtil.SDCARD_ROOT_PATH + cache + "/"
				+ picname);
		if (file.exists()) {
			// Touching the file marks it as recently used, so removeCache, which deletes the
			// oldest-modified files first, keeps it longer.
			updateFileTime(file);
			FileInputStream fi = null;
			try {
				fi = new FileInputStream(file);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// RGB_565 takes two bytes per pixel instead of four, which halves memory but drops
				// alpha.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				try {
					// inNativeAlloc is looked up by reflection and any failure is ignored, so
					// decoding goes ahead with the other options where the field is absent.
					Field mField = BitmapFactory.Options.class
							.getField("inNativeAlloc");
					mField.setBoolean(opts, true);
				} catch (Exception e) {
				}
				bitmap = BitmapFactory.decodeStream(fi, null, opts);
			} catch (FileNotFoundException e) {
				return bitmap;
			} finally {
				if (fi != null) {
					try {
						fi.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return bitmap;
	}

	// 从本地文件获取图片
	public Bitmap getLocalBitmap(String url) {
		Bitmap bitmap = null;
		File file = new File(url);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inPurgeable = true;
				opts.inInputShareable = true;

				try {
					bitmap = BitmapFactory.decodeStream(fis, null, opts);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			} catch (FileNotFoundException e) {
			}
		}
		return bitmap;
	}

	// 获取SD卡剩余空间(MB)
	private int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Example: 5,000 available blocks of 4,096 bytes is 20,480,000 bytes, or 19.53 MB,
		// truncated to 19; that is not above 20, so saves are skipped.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize()) / MB;
		return (int) sdFreeMB;
	}

	// 更新文件最后的修改时间
	private void updateFileTime(File file) {
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

	// 缓存过大或剩余空间不足时,删除最早修改的一部分文件
	private void removeCache(File dir) {

		if (dir == null || !dir.exists()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}

		// Adds up only the lengths of the direct entries; the contents of subfolders are not
		// counted.
		long dirSize = 0;
		for (File file : files) {
			dirSize += file.length();
		}
		if (dirSize / MB > SDCARD_CACHE_SIZE
				|| SDCARD_SURPLUS_SIZE > freeSpaceOnSd()) {
			// Deletes 40% of the files plus one, rounded down: with 10 files, (int)(4.0 + 1)
			// deletes 5; with a single file, that one file goes.
			int removeFactor = (int) ((0.4 * files.length) + 1);
			Arrays.sort(files, new FileLastModifSort());

			for (int i = 0; i < removeFactor && i < files.length; i++) {
				files[i].delete();
			}
		}
	}

	/**
	 * Orders files by ascending modification time, so the sort puts the oldest files first.
	 */
	public class FileLastModifSort implements Comparator<File> {
		public int compare(File file1, File file2) {

			if (file1.lastModified() > file2.lastModified()) {
				return 1;
			} else if (file1.lastModified() == file2.lastModified()) {
				return 0;
			} else {
				return -1;
			}

		}

	}


}
