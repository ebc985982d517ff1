// Stand-in for the app's backend server, which can't be had: serves static/ files, namely PNG
// images drawn here from the seed's "images" specs and small HTML pages from its "pages" and
// from the pages made for one caller (Store.userPages).
package backendstub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StaticFiles {
    private final JsonObject images;
    private final JsonObject pages;
    private final Map<String, JsonObject> userPages;
    private final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();

    StaticFiles(Store store) {
        images = store.seed.getAsJsonObject("images");
        pages = store.seed.getAsJsonObject("pages");
        userPages = store.userPages;
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    void serve(HttpExchange ex, String name) throws IOException {
        if (images.has(name)) {
            byte[] png = pngCache.computeIfAbsent(name, n -> drawPng(images.getAsJsonObject(n)));
            BackendServer.send(ex, 200, "image/png", png);
        } else if (pages.has(name)) {
            BackendServer.send(ex, 200, "text/html; charset=utf-8", html(pages.getAsJsonObject(name)));
        } else if (userPages.containsKey(name)) {
            BackendServer.send(ex, 200, "text/html; charset=utf-8", html(userPages.get(name)));
        } else {
            BackendServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {width, height, color}: a plain placeholder of one solid colour. */
    private static byte[] drawPng(JsonObject spec) {
        int w = spec.get("width").getAsInt();
        int h = spec.get("height").getAsInt();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(spec.get("color").getAsString()));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** {title, text: [paragraphs]} as a minimal mobile HTML page. */
    private static byte[] html(JsonObject page) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(escape(page.get("title").getAsString())).append("</title></head><body><h3>")
                .append(escape(page.get("title").getAsString())).append("</h3>");
        page.getAsJsonArray("text").forEach(p -> sb.append("<p>").append(escape(p.getAsString())).append("</p>"));
        return sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
