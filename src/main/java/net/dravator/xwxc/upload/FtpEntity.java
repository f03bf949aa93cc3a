package net.dravator.xwxc.upload;

/**
 * Where and how to log in to the upload FTP server, and the directory to create for the next
 * upload.
 */
public class FtpEntity {
	private String host = "";
	private int port = 21;
	private String userName = "anonymous";
	private String password = "";
	private String ftpCreateNewDir = "";

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFtpCreateNewDir() {
		return ftpCreateNewDir;
	}

	public void setFtpCreateNewDir(String ftpCreateNewDir) {
		this.ftpCreateNewDir = ftpCreateNewDir;
	}
}
