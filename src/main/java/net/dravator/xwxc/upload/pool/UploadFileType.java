/*
 * Integer codes for uploaded files: type codes for video and image, and flags 1–3 for images, 4
 * for video.
 */
package net.dravator.xwxc.upload.pool;

//保存上传文件信息
public class UploadFileType {        
	//上传视频文件
	public static final int FLAG_Video4=4;
	//上传文件类型
	public static final int TYPE_VIDEO=1;	
	public static final int TYPE_IMAGE=2;
	
	public static final int FLAG_IMAGE1=1;
	//上传图片文件
	public static final int FLAG_IMAGE2=2;
	public static final int FLAG_IMAGE3=3;
}
