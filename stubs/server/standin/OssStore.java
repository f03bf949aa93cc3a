package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's Aliyun OSS object store: the calls the OSS SDK makes for PutObject and the
 * multipart (resumable) upload, path style (/bucket/key, what the SDK sends for an IP endpoint) or
 * virtual host style (Host: bucket.…), and GET of the stored bytes, also at /upload/<key> (the image URLs
 * the service answers). Signatures are not checked.
 */
class OssStore implements HttpHandler {

    /** bucketType (310006) to bucket. */
    private static final String[][] BUCKETS = {{"200201", "xwxc-scene-image"}, {"200211", "xwxc-scene-video"},
            {"200221", "xwxc-avatar"}, {"200231", "xwxc-background"}};

    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");

    static class StoredObject {
        byte[] bytes;
        String contentType, etag;
        long modified;
    }

    private static class Upload {
        String bucket, key, contentType;
        TreeMap<Integer, StoredObject> parts = new TreeMap<Integer, StoredObject>();
    }

    final String keyId, keySecret;
    private final ServiceStandIn service;
    private final Map<String, Map<String, StoredObject>> buckets = new HashMap<String, Map<String, StoredObject>>();
    private final Map<String, Upload> uploads = new HashMap<String, Upload>();

    OssStore(ServiceStandIn service) {
        this.service = service;
        keyId = "STS." + new BigInteger(64, service.random).toString(36);
        keySecret = new BigInteger(128, service.random).toString(36);
        for (String[] bucket : BUCKETS) {
            buckets.put(bucket[1], new HashMap<String, StoredObject>());
        }
    }

    String bucket(String bucketType) {
        for (String[] bucket : BUCKETS) {
            if (bucket[0].equals(bucketType)) {
                return bucket[1];
            }
        }
        return null;
    }

    /** The bytes of a key in any bucket, or null. */
    synchronized byte[] find(String key) {
        StoredObject o = lookup(key);
        return o == null ? null : o.bytes;
    }

    private StoredObject lookup(String key) {
        for (Map<String, StoredObject> objects : buckets.values()) {
            if (objects.containsKey(key)) {
                return objects.get(key);
            }
        }
        return null;
    }

    private synchronized StoredObject put(String bucket, String key, byte[] bytes, String contentType) {
        StoredObject o = new StoredObject();
        o.bytes = bytes;
        o.contentType = contentType != null ? contentType : "application/octet-stream";
        o.etag = md5(bytes);
        o.modified = System.currentTimeMillis();
        buckets.get(bucket).put(key, o);
        return o;
    }

    /** A seed image: a plain picture of one colour (taken from the key), stored under the key. */
    void putPlaceholder(String key) {
        put(bucketOf(key), key, placeholderPng(key), "image/png");
    }

    /** A plain 160x120 PNG of one colour, taken from the name. */
    static byte[] placeholderPng(String name) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The bucket the app uploads a key to, by the key's folder. */
    private static String bucketOf(String key) {
        return key.startsWith("sceneVideo/") ? BUCKETS[1][1] : key.startsWith("avatarImage/") ? BUCKETS[2][1]
                : key.startsWith("backgroundImage/") ? BUCKETS[3][1] : BUCKETS[0][1];
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.startsWith("/upload/")) {
            StoredObject o;
            synchronized (this) {
                o = lookup(path.substring("/upload/".length()));
            }
            get(exchange, o);
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String bucket = null, key = "";
        for (String name : buckets.keySet()) {
            if (host != null && host.startsWith(name + ".")) {
                bucket = name;
                key = path.substring(1);
            } else if (path.startsWith("/" + name + "/")) {
                bucket = name;
                key = path.substring(name.length() + 2);
            }
        }
        if (bucket == null && path.matches("/(sceneImage|sceneVideo|avatarImage|backgroundImage)/.+")) {
            // custom domain style (no bucket in the path), what the SDK sends when it takes the host for a CNAME
            key = path.substring(1);
            bucket = bucketOf(key);
        }
        if (bucket == null || key.length() == 0) {
            error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist.");
            return;
        }
        Map<String, String> query = ServiceStandIn.query(exchange);
        String uploadId = query.get("uploadId");
        if (("GET".equals(method) || "HEAD".equals(method)) && uploadId == null) {
            StoredObject o;
            synchronized (this) {
                o = buckets.get(bucket).get(key);
            }
            get(exchange, o);
        } else if ("PUT".equals(method) && uploadId == null) {
            // Stores the body as sent: a Content-MD5 header is not compared with the bytes, where
            // real OSS rejects a body whose digest does not match.
            StoredObject o = put(bucket, key, ServiceStandIn.readAll(exchange.getRequestBody()),
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            done(exchange, o.etag, null);
        } else if ("DELETE".equals(method) && uploadId == null) {
            synchronized (this) {
                buckets.get(bucket).remove(key);
            }
            done(exchange, null, null);
        } else if ("POST".equals(method) && query.containsKey("uploads")) {
            Upload upload = new Upload();
            upload.bucket = bucket;
            upload.key = key;
            upload.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String id = new BigInteger(128, service.random).toString(16).toUpperCase();
            synchronized (this) {
                uploads.put(id, upload);
            }
            done(exchange, null, "<InitiateMultipartUploadResult><Bucket>" + xml(bucket) + "</Bucket><Key>" + xml(key)
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        } else {
            multipart(exchange, method, uploadId, query);
        }
    }

    private void multipart(HttpExchange exchange, String method, String uploadId, Map<String, String> query) throws IOException {
        Upload upload;
        synchronized (this) {
            upload = uploadId == null ? null : uploads.get(uploadId);
        }
        if (upload == null) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        if ("PUT".equals(method) && query.containsKey("partNumber")) {
            StoredObject part = new StoredObject();
            part.bytes = ServiceStandIn.readAll(exchange.getRequestBody());
            part.etag = md5(part.bytes);
            part.modified = System.currentTimeMillis();
            synchronized (this) {
                upload.parts.put(Integer.parseInt(query.get("partNumber")), part);
            }
            done(exchange, part.etag, null);
        } else if ("GET".equals(method)) {
            StringBuilder xml = new StringBuilder("<ListPartsResult><Bucket>" + xml(upload.bucket) + "</Bucket><Key>" + xml(upload.key)
                    + "</Key><UploadId>" + uploadId + "</UploadId><PartNumberMarker>0</PartNumberMarker>");
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            synchronized (this) {
                // Every part goes into one answer, with IsTruncated always false and MaxParts
                // fixed at 1000, whatever max-parts or part-number-marker the request asks for;
                // real OSS pages a long part list.
                xml.append("<NextPartNumberMarker>").append(upload.parts.isEmpty() ? 0 : upload.parts.lastKey())
                        .append("</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
                for (Map.Entry<Integer, StoredObject> e : upload.parts.entrySet()) {
                    xml.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><LastModified>")
                            .append(iso.format(new Date(e.getValue().modified))).append("</LastModified><ETag>\"")
                            .append(e.getValue().etag).append("\"</ETag><Size>").append(e.getValue().bytes.length).append("</Size></Part>");
                }
            }
            done(exchange, null, xml.append("</ListPartsResult>").toString());
        } else if ("DELETE".equals(method)) {
            synchronized (this) {
                uploads.remove(uploadId);
            }
            done(exchange, null, null);
        } else if ("POST".equals(method)) {
            Matcher m = PART_NUMBER.matcher(new String(ServiceStandIn.readAll(exchange.getRequestBody()), ServiceStandIn.UTF8));
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            synchronized (this) {
                List<Integer> numbers = new ArrayList<Integer>();
                while (m.find()) {
                    numbers.add(Integer.valueOf(m.group(1)));
                }
                // A completion body with no PartNumber joins all uploaded parts in ascending
                // order, and listed parts are joined in the order given. Real OSS rejects an empty
                // part list unless its complete-all header is sent, and rejects parts out of
                // ascending order. It also enforces a minimum size on every part but the last,
                // which this code does not check.
                for (Integer number : numbers.isEmpty() ? new ArrayList<Integer>(upload.parts.keySet()) : numbers) {
                    if (!upload.parts.containsKey(number)) {
                        error(exchange, 400, "InvalidPart", "One or more of the specified parts could not be found.");
                        return;
                    }
                    all.write(upload.parts.get(number).bytes);
                }
                uploads.remove(uploadId);
            }
            // The ETag stored here is the MD5 of the joined bytes, while real OSS gives an object
            // built by multipart upload an ETag that is not the MD5 of its content.
            StoredObject o = put(upload.bucket, upload.key, all.toByteArray(), upload.contentType);
            done(exchange, o.etag, "<CompleteMultipartUploadResult><Location>" + xml(service.url(upload.key)) + "</Location><Bucket>"
                    + xml(upload.bucket) + "</Bucket><Key>" + xml(upload.key) + "</Key><ETag>\"" + o.etag
                    + "\"</ETag></CompleteMultipartUploadResult>");
        } else {
            error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    /**
     * Always sends the whole object with status 200; a Range header, which real OSS answers with
     * 206 and the requested bytes, is ignored.
     */
    private void get(HttpExchange exchange, StoredObject o) throws IOException {
        if (o == null) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        exchange.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
        exchange.getResponseHeaders().set("Last-Modified", rfc822(o.modified));
        exchange.getResponseHeaders().set("x-oss-request-id", requestId());
        ServiceStandIn.send(exchange, 200, o.contentType, o.bytes);
    }

    private void done(HttpExchange exchange, String etag, String xml) throws IOException {
        if (etag != null) {
            exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        }
        exchange.getResponseHeaders().set("x-oss-request-id", requestId());
        exchange.getResponseHeaders().set("Date", rfc822(System.currentTimeMillis()));
        byte[] body = xml == null ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(ServiceStandIn.UTF8);
        ServiceStandIn.send(exchange, xml == null && "DELETE".equals(exchange.getRequestMethod()) ? 204 : 200,
                xml == null ? null : "application/xml", body);
    }

    private void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String id = requestId();
        exchange.getResponseHeaders().set("x-oss-request-id", id);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + id + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        ServiceStandIn.send(exchange, status, "application/xml", xml.getBytes(ServiceStandIn.UTF8));
    }

    private String requestId() {
        return new BigInteger(96, service.random).toString(16).toUpperCase();
    }

    private static String rfc822(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
