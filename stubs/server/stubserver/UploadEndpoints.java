// Part of the stand-in for the app's backend: picture upload. A multipart body's files reach the
// handlers as parameters (Base64 of the bytes, with "<field>.filename"); common/upload/uploadImg
// keeps the picture and answers its address, where GET upload/<name> serves it back.
//
//   common/upload/uploadImg     image (a file part) -> the stored picture's address
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

final class UploadEndpoints {

    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final Supplier<String> baseUrl;

    UploadEndpoints(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
    }

    void register(Map<String, StubServer.Handler> routes, HttpServer http) {
        routes.put("common/upload/uploadImg", this::uploadImg);
        http.createContext("/upload/", ex -> {
            byte[] bytes;
            synchronized (pictures) {
                bytes = pictures.get(ex.getRequestURI().getPath().substring("/upload/".length()));
            }
            ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            if (bytes != null) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
            ex.close();
        });
    }

    private StubServer.Reply uploadImg(StubServer.Call c) {
        String data = c.get("image");
        if (data == null) {
            return ChatEndpoints.fail("没有收到图片");
        }
        String fileName = c.get("image.filename");
        String name;
        synchronized (pictures) {
            name = (pictures.size() + 1) + "-" + (fileName == null ? "image" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
            pictures.put(name, Base64.getDecoder().decode(data));
        }
        return ChatEndpoints.ok(baseUrl.get() + "upload/" + name, 0);
    }

    /** Reads a multipart/form-data body: text parts as they are, file parts as Base64. */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> into) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            String fileName = attribute(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                into.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                into.put(name, Base64.getEncoder().encodeToString(bytes));
                into.put(name + ".filename", fileName);
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
