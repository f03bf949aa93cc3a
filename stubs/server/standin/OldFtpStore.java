package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpFile;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in for the FTP server of the Gen B service (OldServiceStandIn), where the app stores head
 * pictures (net.dravator.xwxc.upload.UploadManager, at the address 10002 answers as uploadFtp): Apache
 * FtpServer on 127.0.0.1, one account with write rights over a folder of its own in the temp
 * directory. Each file stored there is also kept among the service's files under its path without
 * the leading "/" (e.g. "head/20240512/head.png"), so the service serves it at /files/ and file(name)
 * reads it.
 */
class OldFtpStore {

    static final String USER = "xwxc", PASSWORD = "xwxc-ftp";

    private final Path root;
    private final FtpServer server;
    private final Listener listener;

    OldFtpStore(final OldServiceStandIn service) throws IOException {
        root = Files.createTempDirectory("old-ftp");
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listeners = new ListenerFactory();
        listeners.setServerAddress("127.0.0.1");
        listeners.setPort(0);
        listener = listeners.createListener();
        factory.addListener("default", listener);
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(root.toString());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        // a map the server may empty when it stops
        factory.setFtplets(new HashMap<String, Ftplet>(Collections.singletonMap("files", new DefaultFtplet() {
            @Override
            public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws FtpException, IOException {
                FtpFile file = session.getFileSystemView().getFile(request.getArgument());
                try (InputStream in = file.createInputStream(0)) {
                    byte[] bytes = ServiceStandIn.readAll(in);
                    synchronized (service) {
                        service.data.files.put(file.getAbsolutePath().substring(1), bytes);
                    }
                }
                return FtpletResult.DEFAULT;
            }
        })));
        try {
            factory.getUserManager().save(user);
            server = factory.createServer();
            server.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
    }

    /** The address as the app reads it (FtpDecode): ftp://user:password@host:port. */
    String address() {
        return "ftp://" + USER + ":" + PASSWORD + "@127.0.0.1:" + listener.getPort();
    }

    void stop() {
        server.stop();
        try (Stream<Path> files = Files.walk(root)) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            // the temp directory is left
        }
    }
}
