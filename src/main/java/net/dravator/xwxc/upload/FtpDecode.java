package net.dravator.xwxc.upload;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the FTP descriptor saved from the system parameters (uploadFtp, already DES-decrypted).
 * The descriptor is an ftp URI: ftp://user:password@host:port/dir (user, password, port and dir
 * optional).
 */
public class FtpDecode {

	/**
	 * Returns null when the text is empty or not an ftp URI with a host.
	 */
	public static FtpEntity decode(String ftpInfo) {
		if (TextUtils.isEmpty(ftpInfo)) {
			return null;
		}
		Uri uri = Uri.parse(ftpInfo.trim());
		if (!"ftp".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
			return null;
		}
		FtpEntity entity = new FtpEntity();
		entity.setHost(uri.getHost());
		if (uri.getPort() > 0) {
			entity.setPort(uri.getPort());
		}
		String userInfo = uri.getUserInfo();
		if (!TextUtils.isEmpty(userInfo)) {
			int split = userInfo.indexOf(':');
			entity.setUserName(split < 0 ? userInfo : userInfo.substring(0, split));
			entity.setPassword(split < 0 ? "" : userInfo.substring(split + 1));
		}
		if (!TextUtils.isEmpty(uri.getPath())) {
			entity.setFtpCreateNewDir(uri.getPath());
		}
		return entity;
	}
}
