package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in listener for the OSS SDK's calls (system property xwxc.oss, read by ServiceConfig.rewriteUrl for the OSS
 * host): a plain HTTP/1.1 server on 127.0.0.1 that hands each request to the OssStore and writes the response
 * headers in the case OSS sends them ("Content-Type", "ETag", "x-oss-request-id"). The JDK's HttpServer writes
 * "Content-type", and the SDK reads some headers case-sensitively (CompleteMultipartUpload checks
 * "Content-Type"), so its resumable upload cannot finish there.
 */
class OssServer {

    private final OssStore store;
    private final ExecutorService executor;
    private ServerSocket socket;

    OssServer(OssStore store, ExecutorService executor) {
        this.store = store;
        this.executor = executor;
    }

    /** Listens on a free port of 127.0.0.1 and returns its base URL. */
    String start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket connection = socket.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(connection);
                            }
                        });
                    } catch (IOException | RuntimeException e) {
                        // closed by stop(), or no thread left for the connection
                    }
                }
            }
        });
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Answers the requests of one keep-alive connection in turn. */
    private void serve(Socket connection) {
        try {
            InputStream in = connection.getInputStream();
            OutputStream out = connection.getOutputStream();
            Exchange exchange;
            while ((exchange = read(in, connection)) != null) {
                store.handle(exchange);
                exchange.write(out);
                if ("close".equalsIgnoreCase(exchange.requestHeaders.getFirst("Connection"))) {
                    break;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                connection.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    /** The next request of the connection, body included; null at its end. */
    private Exchange read(InputStream in, Socket connection) throws IOException {
        String line = line(in);
        while (line != null && line.length() == 0) {
            line = line(in);
        }
        if (line == null) {
            return null;
        }
        String[] start = line.split(" ");
        if (start.length < 3) {
            throw new IOException("bad request line: " + line);
        }
        Exchange exchange = new Exchange(start[0], URI.create(start[1]), start[2], connection);
        for (String header = line(in); header != null && header.length() > 0; header = line(in)) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                exchange.requestHeaders.add(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(exchange.requestHeaders.getFirst("Transfer-Encoding"))) {
            for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                    size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                copy(in, body, size);
                line(in);
            }
            while (line(in).length() > 0) {
                // trailers
            }
        } else if (exchange.requestHeaders.getFirst("Content-Length") != null) {
            copy(in, body, Long.parseLong(exchange.requestHeaders.getFirst("Content-Length").trim()));
        }
        exchange.requestBody = new ByteArrayInputStream(body.toByteArray());
        return exchange;
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n < 0) {
                throw new IOException("request body cut short");
            }
            out.write(buffer, 0, n);
            length -= n;
        }
    }

    /** A header line without its CRLF; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), ServiceStandIn.UTF8);
    }

    /** The name of a response header as OSS writes it (Headers keeps "Content-type", "Etag", "X-oss-..."). */
    static String wireName(String name) {
        if (name.equalsIgnoreCase("ETag")) {
            return "ETag";
        }
        if (name.toLowerCase().startsWith("x-oss-")) {
            return name.toLowerCase();
        }
        StringBuilder b = new StringBuilder();
        boolean upper = true;
        for (char c : name.toCharArray()) {
            b.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
            upper = c == '-';
        }
        return b.toString();
    }

    /** One request and its buffered response, in the form OssStore handles. */
    private static class Exchange extends HttpExchange {
        final String method, protocol;
        final URI uri;
        final Socket connection;
        final Headers requestHeaders = new Headers();
        final Headers responseHeaders = new Headers();
        final ByteArrayOutputStream responseBody = new ByteArrayOutputStream();
        final Map<String, Object> attributes = new HashMap<String, Object>();
        InputStream requestBody;
        int status = -1;
        long length;

        Exchange(String method, URI uri, String protocol, Socket connection) {
            this.method = method;
            this.uri = uri;
            this.protocol = protocol;
            this.connection = connection;
        }

        void write(OutputStream out) throws IOException {
            StringBuilder head = new StringBuilder(protocol + " " + status + " " + (status < 300 ? "OK" : "Error") + "\r\n");
            for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
                for (String value : header.getValue()) {
                    head.append(wireName(header.getKey())).append(": ").append(value).append("\r\n");
                }
            }
            boolean head0 = "HEAD".equals(method);
            long contentLength = head0 ? Math.max(0, length) : responseBody.size();
            head.append("Content-Length: ").append(contentLength).append("\r\n\r\n");
            out.write(head.toString().getBytes(ServiceStandIn.UTF8));
            if (!head0) {
                responseBody.writeTo(out);
            }
            out.flush();
        }

        @Override
        public Headers getRequestHeaders() {
            return requestHeaders;
        }

        @Override
        public Headers getResponseHeaders() {
            return responseHeaders;
        }

        @Override
        public URI getRequestURI() {
            return uri;
        }

        @Override
        public String getRequestMethod() {
            return method;
        }

        /**
         * Gives null here, where the JDK's exchange returns the HttpContext its handler was
         * registered on.
         */
        @Override
        public HttpContext getHttpContext() {
            return null;
        }

        /**
         * Does nothing, where the JDK's close() closes the exchange's request and response
         * streams; here the connection stays open for the next keep-alive request until serve()
         * closes it.
         */
        @Override
        public void close() {
        }

        @Override
        public InputStream getRequestBody() {
            return requestBody;
        }

        @Override
        public OutputStream getResponseBody() {
            return responseBody;
        }

        /**
         * Only records the code and length, and a second call overwrites them, where the JDK's
         * exchange writes the headers at once and throws IOException on a second call. A length of
         * 0 does not select chunked encoding and -1 does not mean an empty body here, since
         * write() takes Content-Length from the buffered body (or from the recorded length,
         * floored at 0, for HEAD).
         */
        @Override
        public void sendResponseHeaders(int code, long responseLength) {
            status = code;
            length = responseLength;
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return (InetSocketAddress) connection.getRemoteSocketAddress();
        }

        @Override
        public int getResponseCode() {
            return status;
        }

        @Override
        public InetSocketAddress getLocalAddress() {
            return (InetSocketAddress) connection.getLocalSocketAddress();
        }

        @Override
        public String getProtocol() {
            return protocol;
        }

        @Override
        public Object getAttribute(String name) {
            return attributes.get(name);
        }

        @Override
        public void setAttribute(String name, Object value) {
            attributes.put(name, value);
        }

        /**
         * Ignores both streams, where the JDK's setStreams replaces the exchange's request and
         * response streams with the given ones.
         */
        @Override
        public void setStreams(InputStream in, OutputStream out) {
        }

        @Override
        public com.sun.net.httpserver.HttpPrincipal getPrincipal() {
            return null;
        }
    }
}
