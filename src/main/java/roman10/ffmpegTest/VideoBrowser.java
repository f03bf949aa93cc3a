package roman10.ffmpegTest;

import android.text.TextUtils;

public class VideoBrowser {

	String compressFilePath = "";

	int[] prVideoRes;

	public VideoBrowser fFmpeg;


	public VideoBrowser() {

	}

	/**
	 * compress
	 * @param videoFilePath the actual video to be compressed
	 * @param targetFilePath not used; the output goes to the path set by compressFilePath(...)
	 */
	public void compress(String videoFilePath, String targetFilePath) {
		if (!TextUtils.isEmpty(videoFilePath)) {
			// open the video and read its properties
			naInit(videoFilePath);
			prVideoRes = naGetVideoResolution();
			naGetVideoCodecName();
			naGetVideoFormatName();

			naClose();
			int vw = 0;
			int vh = 0;
			vw = prVideoRes[0];
			vh = prVideoRes[1];

			// the encoder needs even dimensions
			vw -= vw % 2;
			vh -= vh % 2;
				naFfmpeg("ffmpeg -y -i "+videoFilePath+"  -vcodec libx264  -s " + vw
				+ "x" + vh + " -acodec libfdk_aac  -r 20 " + compressFilePath);
			}
		}

	public String compressFilePath(String videoFilePath, String targetFileDir) {
		int extStart = videoFilePath.lastIndexOf('.');
		if (extStart <= videoFilePath.lastIndexOf('/')) {
			extStart = videoFilePath.length();
		}
		compressFilePath = videoFilePath.substring(0,
				extStart)
				+ "-trans.mp4";

		// get the file name
		String vNameStr = compressFilePath.substring(compressFilePath
				.lastIndexOf("/") + 1);
		//get the directory
		if (!TextUtils.isEmpty(targetFileDir)) {
			if (!targetFileDir.endsWith("/")) {
				targetFileDir = targetFileDir + "/";
			}
			compressFilePath = targetFileDir + vNameStr;
		}

		return compressFilePath;
	}

	/**
	 * Waits one second, then reads the progress.
	 * @return the progress of transcoding/compression
	 */
	public int compressProgress() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		int percent = naFfmpegGetProgress();
		return percent;
	}

	public String getCompressFilePath() {
		return compressFilePath;
	}

	/* native methods below */
	private static native void naInit(String fileName);

	private static native int[] naGetVideoResolution();

	private static native String naGetVideoCodecName();

	private static native String naGetVideoFormatName();

	private static native void naClose();

	private static native void naFfmpeg(String command);

	private static native void naFfmpegCancel();

	private static native int naFfmpegGetProgress();

	static {
		System.loadLibrary("ffmpeg");
		System.loadLibrary("ffmpeg-test-jni");
	}
}
