/* Stand-in for the app's backend (the server that commands charging piles): the in-process HTTP transport. Test code only. */
package com.jalrodex.yunkuaichong_jh.server;

import com.google.gson.JsonObject;
import com.melvetix.model.BaseModel;
import com.melvetix.utils.Base64;
import com.melvetix.utils.DES;
import com.melvetix.utils.GZipUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, the server that commands charging piles (these machines have
 * none). A plain in-process HTTP server on 127.0.0.1 (JDK HttpServer, free port) that tests and
 * AppStart start with one call, {@link #start()}, before any model or PAction class loads: it
 * points {@code BaseModel.BASE_URL} at itself and sets {@code DES.KEY} to {@link #DES_KEY}.
 * <p>
 * This class is the transport: it reads a request as the app sends it (the form fields of
 * {@code MSGReq} from okhttp's FormBody or JSONTask's multipart/url-encoded body; the params field
 * "SvcCont" (PAction) or "" (MyOkHttpClient) holding the URL-encoded {@code {key='value', ...}}
 * text, DES+Base64 when IsSec=1, GZip when IsZip=1), hands the params to {@link StandInBackend}
 * and writes the reply the way Response and MyOkHttpClient decode it (MsgType, Code, message,
 * currentTime, IsSec, IsZip and the content under the same field name the request used). It also
 * serves the help pages, placeholder images and uploaded pictures over GET.
 */
public final class StandInServer {

    /** The 8-byte DES key both ends share (the app's code leaves the key empty). */
    public static final String DES_KEY = "Ykc8Sv1d";

    private static StandInServer sRunning;

    private final HttpServer mHttp;
    private final File mData;
    private final String mBaseUrl;
    private volatile StandInBackend mBackend;

    private StandInServer(File data) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mBaseUrl = "http://127.0.0.1:" + mHttp.getAddress().getPort();
        mData = data;
        mBackend = new StandInBackend(data, mBaseUrl);
        mHttp.createContext("/", this::serve);
        mHttp.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        mHttp.start();
    }

    /**
     * Starts the server (once per class loader: later calls return the running one) with the data
     * file found by {@link #dataFile()}.
     */
    public static synchronized StandInServer start() {
        return start(dataFile());
    }

    /** Starts the server on a free port with the given data file, and points the app at it. */
    public static synchronized StandInServer start(File data) {
        if (sRunning == null) {
            try {
                sRunning = new StandInServer(data);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        BaseModel.BASE_URL = sRunning.mBaseUrl;
        DES.KEY = DES_KEY;
        return sRunning;
    }

    /** The running server, or null. */
    public static synchronized StandInServer running() {
        return sRunning;
    }

    /**
     * Empties the store (users, charges, ...) and reloads the data file, on the same address:
     * model classes copy BASE_URL once when they load, so a new port would not reach them.
     */
    public synchronized StandInBackend reset() {
        try {
            mBackend = new StandInBackend(mData, mBaseUrl);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return mBackend;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public StandInBackend getBackend() {
        return mBackend;
    }

    /**
     * The data file: system property "standin.data", else stubs/server/stations.json found from
     * the working directory upwards.
     */
    public static File dataFile() {
        String prop = System.getProperty("standin.data");
        if (prop != null && prop.length() > 0) {
            return new File(prop);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (; dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/stations.json");
            if (f.isFile()) {
                return f;
            }
        }
        return new File("stubs/server/stations.json");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            if (path.endsWith(".do")) {
                answerCall(ex, path);
            } else if (path.startsWith("/doc/app/") && mBackend.page(path.substring(9)) != null) {
                send(ex, 200, "text/html; charset=utf-8",
                        mBackend.page(path.substring(9)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", placeholder(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/upload/") && mBackend.upload(path.substring(8)) != null) {
                send(ex, 200, "image/jpeg", mBackend.upload(path.substring(8)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answerCall(HttpExchange ex, String path) throws Exception {
        Map<String, String> fields = readForm(ex);
        boolean sec = "1".equals(fields.get("IsSec"));
        boolean zip = "1".equals(fields.get("IsZip"));
        // PAction's PostEntry puts the params under "SvcCont", MyOkHttpClient's under ""; a bare
        // PAction request (getHosts) sends neither and is answered under "SvcCont".
        String key = fields.containsKey("SvcCont") || !fields.containsKey("") ? "SvcCont" : "";
        Map<String, String> params = decodeParams(fields.get(key), sec, zip);

        String call = path.substring(path.startsWith("/") ? 1 : 0, path.length() - 3);
        StandInBackend.Reply r = mBackend.handle(call, params, key.isEmpty());

        JsonObject out = new JsonObject();
        out.addProperty("MsgType", r.type);
        out.addProperty("Code", r.code);
        out.addProperty("message", r.message);
        out.addProperty("currentTime", System.currentTimeMillis());
        out.addProperty("IsSec", sec ? "1" : "0");
        out.addProperty("IsZip", zip ? "1" : "0");
        if (sec) {
            // mirror of the clients' decoding: Base64 -> DES -> (GZip) -> URL-decode
            byte[] b = URLEncoder.encode(r.body.toString(), "UTF-8").getBytes(StandardCharsets.UTF_8);
            if (zip) {
                b = GZipUtil.byteCompress(b);
            }
            out.addProperty(key, new String(Base64.encode(DES.encrypt(b)), StandardCharsets.US_ASCII));
        } else {
            out.add(key, r.body);
        }
        if (!String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).contains("JSESSIONID")) {
            ex.getResponseHeaders().add("Set-Cookie",
                    "JSESSIONID=" + Long.toHexString(System.nanoTime()) + "; Path=/");
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The form fields of a multipart/form-data (JSONTask) or url-encoded (FormBody) body. */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                bos.write(buf, 0, n);
            }
            body = bos.toByteArray();
        }
        Map<String, String> fields = new LinkedHashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (type.toLowerCase().startsWith("multipart/") && b >= 0) {
            // parts are split on the Latin-1 text so every byte survives, then read as UTF-8
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
            for (String part : text.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (head < 0 || !m.find()) {
                    continue; // the closing "--", or a nameless file part (PAction sends none)
                }
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            for (String pair : new String(body, StandardCharsets.US_ASCII).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return fields;
    }

    /**
     * Undoes PostEntry.addSvcContValue (URL-encode, then DES, then GZip, then Base64 when IsSec=1)
     * and reads the HashMap text {@code {key='value', key2='value2'}} it was given.
     */
    static Map<String, String> decodeParams(String raw, boolean sec, boolean zip) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        String text = raw;
        if (sec) {
            byte[] b = Base64.decode(raw);
            if (zip) {
                b = GZipUtil.byteDecompress(b);
            }
            text = new String(DES.decrypt(b), StandardCharsets.UTF_8);
        }
        text = URLDecoder.decode(text, "UTF-8").trim();
        if (text.startsWith("{") && text.endsWith("}")) {
            text = text.substring(1, text.length() - 1);
        }
        // each entry is key='value'; an entry starts at the text start or after "', "
        Matcher m = Pattern.compile("(?:^|', )([A-Za-z_][A-Za-z0-9_ ]*)='").matcher(text);
        String lastKey = null;
        int lastStart = 0;
        while (m.find()) {
            if (lastKey != null) {
                putParam(params, lastKey, text.substring(lastStart, m.start()));
            }
            lastKey = m.group(1).trim();
            lastStart = m.end();
        }
        if (lastKey != null) {
            String v = text.substring(lastStart);
            putParam(params, lastKey, v.endsWith("'") ? v.substring(0, v.length() - 1) : v);
        }
        return params;
    }

    private static void putParam(Map<String, String> params, String key, String value) {
        // PostEntry.addParam(key, null) sends the text 'null'
        params.put(key, "null".equals(value) ? null : value);
    }

    /** A plain placeholder picture: a colored panel with its name, for ads, logos and station photos. */
    private static byte[] placeholder(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x2d9cdb ^ (name.hashCode() & 0x3f3f3f)));
        g.fillRect(0, 0, 360, 120);
        g.setColor(Color.WHITE);
        g.drawString(name, 16, 64);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
