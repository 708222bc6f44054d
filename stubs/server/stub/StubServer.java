/*
 * Serves every service host from one HTTPS listener: handle dispatches on the Host header, port
 * stripped, and on the path, while the PDF and upload pages have their own contexts. Each handler
 * first asks fails whether a test has set a status for that host and path, then builds its reply
 * with the Glossary helpers and writes it with send, which closes the exchange. start loads the
 * PKCS12 key store target/stub.jks and does nothing once a server exists.
 */
package stub;

import static stub.Glossary.*;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jsoup.parser.Parser;

/**
 * Stand-in for the web services the translation proxies call (Google Translate's pages, its
 * autocomplete, Bing Translator, Reverso, Yandex): one HTTPS server on 127.0.0.1:443 that answers
 * each endpoint in the format its proxy parses. Texts are translated word by word with
 * stubs/glossary.tsv (unknown words stay), suggestions are the glossary's words with the typed
 * prefix, speech is a short generated WAV. stubs/hosts points the service hosts here and the
 * build's certificate (target/stub.jks) names them.
 * Also Google Cloud Speech's recognize (the transcription of the audio tab): see recognize; the
 * translator's PDF export (pdf.example, rendered with PDFBox) and the crash upload page
 * (theinterpreter.example): see pdf and upload.
 */
public class StubServer {

    public static HttpsServer server;
    /**
     * A test makes a service fail: host plus path prefix ("www.bing.com", or
     * "translate.google.com/translate_a") to the HTTP status it answers instead.
     */
    public static final Map<String, Integer> failing = new ConcurrentHashMap<>();
    /**
     * Crash reports that reached the upload page, each its form fields (filename, stacktrace).
     */
    public static final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();
    public static final Random random = new Random();

    public static synchronized void start() {
        if (server != null) return;
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(new FileInputStream("target/stub.jks"), "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", StubServer::handle);
            server.createContext("/tcpdf/to_pdf.php", StubServer::pdf);
            server.createContext("/upload/upload.php", StubServer::upload);
            server.start();
        } catch (java.net.BindException e) {
            // another class loader of this JVM (a Robolectric sandbox) already serves the port
            System.err.println("stand-in server: 127.0.0.1:443 already in use, " + e.getMessage());
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on https://127.0.0.1:443");
    }

    /**
     * The PDF service of the translator's export: header, title and text on A4 pages in Helvetica
     * at font_size (characters Helvetica lacks are left out), rendered with PDFBox.
     */
    static void pdf(HttpExchange x) {
        try (PDDocument doc = new PDDocument()) {
            if (fails(x)) return;
            Map<String, String> q = params(x.getRequestURI().getRawQuery());
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            float size = Float.parseFloat(q.getOrDefault("font_size", "16")), width = 495, y = 0;
            List<String> lines = new ArrayList<>();
            for (String paragraph : String.join("\n", q.getOrDefault("header", ""), q.getOrDefault("title", ""), q.getOrDefault("text", "")).split("\n")) {
                StringBuilder line = new StringBuilder();
                for (String word : paragraph.split(" ")) {
                    StringBuilder kept = new StringBuilder();
                    word.codePoints().forEach(c -> {
                        try {
                            font.encode(new String(Character.toChars(c)));
                            kept.appendCodePoint(c);
                        } catch (Exception ignored) {
                        }
                    });
                    // A word starts a new line when adding it would pass 495 points, the A4 width
                    // less two 50-point margins; a lone word wider than that stays whole on its
                    // own line.
                    if (line.length() > 0 && font.getStringWidth(line + " " + kept) * size / 1000 > width) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    line.append(line.length() > 0 ? " " : "").append(kept);
                }
                lines.add(line.toString());
            }
            PDPageContentStream page = null;
            for (String line : lines) {
                // y starts at 0, so the first line always opens a page; each line moves down 1.3
                // times the size, 20.8 points at size 16.
                if (y < 50 + size) {
                    if (page != null) page.close();
                    PDPage next = new PDPage(PDRectangle.A4);
                    doc.addPage(next);
                    page = new PDPageContentStream(doc, next);
                    page.setFont(font, size);
                    y = next.getMediaBox().getHeight() - 50;
                }
                page.beginText();
                page.newLineAtOffset(50, y -= size * 1.3f);
                page.showText(line);
                page.endText();
            }
            page.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            send(x, 200, "application/pdf", out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(x, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The crash upload page: keeps the posted form and answers OK.
     */
    static void upload(HttpExchange x) {
        try {
            if (fails(x)) return;
            uploads.add(params(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            send(x, 200, "text/plain", "OK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers with the status a test set in failing for this host and path, if any.
     */
    static boolean fails(HttpExchange x) throws Exception {
        String where = x.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "") + x.getRequestURI().getPath();
        for (Map.Entry<String, Integer> fail : failing.entrySet())
            if (where.startsWith(fail.getKey())) {
                send(x, fail.getValue(), "text/plain", "stand-in failure");
                return true;
            }
        return false;
    }

    static void handle(HttpExchange x) {
        try {
            String host = x.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            String path = x.getRequestURI().getPath();
            String raw = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = params(x.getRequestURI().getRawQuery());
            Map<String, String> form = params(raw);
            if (fails(x)) return;
            switch (host) {
                case "translate.google.com":
                    if (path.equals("/") && "tob".equals(q.get("ui")))
                        send(x, 200, "text/html", googlePage());
                    else if (path.endsWith("/batchexecute"))
                        send(x, 200, "application/json", batchExecute(form.get("f.req")));
                    else if (path.equals("/translate_a/single"))
                        send(x, 200, "application/json", translateSingle(q.get("q"), q.get("sl"), q.get("tl")));
                    else if (path.equals("/translate_tts"))
                        send(x, 200, "audio/wav", wav(q.get("q")));
                    else
                        send(x, 404, "text/plain", "not found");
                    return;
                case "clients1.google.com":
                    JsonArray items = new JsonArray();
                    for (String word : startingWith(q.get("q"), q.get("hl")))
                        items.add(array(word, 0));
                    send(x, 200, "text/javascript", q.get("callback") + "(" + array(q.get("q"), items) + ")");
                    return;
                case "www.bing.com":
                    if (path.equals("/translator"))
                        send(x, 200, "text/html", bingPage());
                    else if (path.equals("/ttranslatev3")) {
                        JsonObject result = new JsonObject();
                        result.add("translations", array(object("text", translate(form.get("text"), form.get("fromLang"), form.get("to")))));
                        send(x, 200, "application/json", array(result).toString());
                    } else if (path.equals("/tlookupv3")) {
                        JsonArray found = new JsonArray();
                        String word = translateWord(form.get("text").trim(), form.get("from"), form.get("to"));
                        if (word != null)
                            found.add(object("displayTarget", word));
                        JsonObject result = new JsonObject();
                        result.add("translations", found);
                        send(x, 200, "application/json", result.toString());
                    } else if (path.equals("/tfettts")) {
                        // the ssml field ends at the next "&"; its text is URL-encoded and escaped for the markup
                        Matcher ssml = Pattern.compile("<prosody[^>]*>(.*)</prosody>").matcher(raw.split("&")[1]);
                        send(x, 200, "audio/wav", wav(ssml.find() ? Parser.unescapeEntities(URLDecoder.decode(ssml.group(1), StandardCharsets.UTF_8), false) : ""));
                    } else
                        send(x, 404, "text/plain", "not found");
                    return;
                case "www.reverso.net":
                    send(x, 200, "text/html", "<html><body>Reverso</body></html>");
                    return;
                case "api.reverso.net":
                    send(x, 200, "application/json", reverso(JsonParser.parseString(raw).getAsJsonObject()));
                    return;
                case "voice.reverso.net":
                    String encoded = x.getRequestURI().getRawQuery().replaceAll(".*inputText=", "");
                    send(x, 200, "audio/wav", wav(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8)));
                    return;
                case "translate.yandex.com":
                    if (path.endsWith("/tspeak"))
                        send(x, 200, "audio/wav", wav(q.get("text")));
                    else {
                        x.getResponseHeaders().add("Set-Cookie", "yandexuid=" + Math.abs(random.nextLong()) + "; Domain=.yandex.com; Path=/");
                        send(x, 200, "text/html", "<html><head><script>Ya.reqid = '" + Long.toHexString(random.nextLong())
                                + "'; window.config = {SID: '" + ids(3) + "', lang: 'en'};</script></head><body></body></html>");
                    }
                    return;
                case "translate.yandex.net":
                    JsonObject result = new JsonObject();
                    result.addProperty("code", 200);
                    result.add("text", array(translate(form.get("text"), q.get("source_lang"), q.get("target_lang"))));
                    send(x, 200, "application/json", result.toString());
                    return;
                case "dictionary.yandex.net":
                    String[] pair = q.get("lang").split("-");
                    send(x, 200, "application/json", yandexDictionary(q.get("text"), pair[0], pair[1]));
                    return;
                case "speech.googleapis.com":
                    send(x, 200, "application/json", recognize(JsonParser.parseString(raw).getAsJsonObject()));
                    return;
                default:
                    send(x, 404, "text/plain", "no such host here: " + host);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(x, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The Google Translate page GProxy reads its session values from.
     */
    static String googlePage() {
        StringBuilder page = new StringBuilder("<html><script>window.WIZ_global_data = {");
        for (String key : new String[]{"FdrFJe", "Im6cmf", "Yllh3e", "cfb2h", "eNnkwf", "eptZe", "qwAQke", "qymVe", "w2btAe", "zChJod", "SNlM0e"})
            page.append('"').append(key).append("\":\"").append(ids(1)).append("\",");
        return page.append("\"fPDxwd\":[").append(random.nextInt(100000)).append("]};</script></html>").toString();
    }

    /**
     * GProxy's RPCs: MkEWBc translates, jQ1olc speaks. The reply's fourth line holds the envelope
     * whose third field is the RPC's own JSON as a string.
     */
    static String batchExecute(String request) {
        JsonArray call = JsonParser.parseString(request).getAsJsonArray().get(0).getAsJsonArray().get(0).getAsJsonArray();
        String rpc = call.get(0).getAsString();
        JsonArray args = JsonParser.parseString(call.get(1).getAsString()).getAsJsonArray();
        JsonArray inner;
        if (rpc.equals("jQ1olc")) {
            inner = array(Base64.getEncoder().encodeToString(wav(args.get(0).getAsString())));
        } else {
            JsonArray source = args.get(0).getAsJsonArray();
            String text = source.get(0).getAsString(), from = source.get(1).getAsString(), to = source.get(2).getAsString();
            // [0]: source data (the detected language, a position table), [1][0][0][5]: the segments
            inner = array(array(null, null, detect(text, from), array(array(array(array(array(array(0, 1))))))),
                    array(array(array(text, from, to, 0, 0, array(array(translate(text, from, to))))), to));
        }
        String envelope = array(array("wrb.fr", rpc, inner.toString(), null, null, null, "generic")).toString();
        // The frame is the )]}' line, a blank line, the envelope's length in characters, the
        // envelope, then a fixed trailer.
        return ")]}'\n\n" + envelope.length() + "\n" + envelope + "\n25\n[[\"e\",4,null,null," + envelope.length() + "]]\n";
    }

    /**
     * GoogleProxy's reply: [0] the segments, [1] a dictionary entry with each known word's
     * translation, [2] the source language, [7] the did-you-mean when a word is one letter from a
     * known word.
     */
    static String translateSingle(String text, String from, String to) {
        JsonArray root = array(array(array(translate(text, from, to), text)), null, detect(text, from), null, null, null, 1.0, null);
        JsonArray terms = new JsonArray(), pairs = new JsonArray();
        for (Matcher m = WORD.matcher(text); m.find(); ) {
            String word = translateWord(m.group(), from, to);
            if (word == null) continue;
            String back = translateWord(word, to, from);
            terms.add(word);
            pairs.add(array(word, array(back != null ? back : m.group())));
        }
        if (pairs.size() > 0)
            root.set(1, array(array(text.trim(), terms, pairs, text.trim(), 1)));
        String corrected = didYouMean(text, from);
        if (!corrected.equals(text))
            root.set(7, array("<b><i>" + corrected + "</i></b>", corrected));
        return root.toString();
    }

    static String bingPage() {
        return "<html><head><script>_G={IG:\"" + ids(4).replace(".", "").substring(0, 32).toUpperCase() + "\",Ver:\"53\"};"
                + "var params_AbusePreventionHelper = [" + System.currentTimeMillis() + ",\"" + ids(1) + "\",3600000];</script></head>"
                + "<body><div id=\"tta_outGDCont\" data-iid=\"translator.5028\"></div><div id=\"rich_tta\" data-iid=\"translator.5026\"></div></body></html>";
    }

    /**
     * Reverso's reply: the translation, and for a text with a known word one context result
     * after the first, with the text and its translation as examples.
     */
    static String reverso(JsonObject request) {
        String text = request.get("input").getAsString();
        String translation = translate(text, request.get("from").getAsString(), request.get("to").getAsString());
        JsonArray results = array(object("translation", translation));
        if (!translation.equals(text)) {
            JsonObject context = object("translation", translation);
            context.add("sourceExamples", array(text));
            context.add("targetExamples", array(translation));
            results.add(context);
        }
        JsonObject reply = new JsonObject();
        reply.add("translation", array(translation));
        JsonObject contextResults = new JsonObject();
        contextResults.add("results", results);
        reply.add("contextResults", contextResults);
        return reply.toString();
    }

    /**
     * Yandex's dictionary: the word's translation as a tab, and as examples the word followed by
     * each of the next two glossary words, the translation marked with angle brackets.
     */
    static String yandexDictionary(String word, String from, String to) {
        JsonArray tabs = new JsonArray(), examples = new JsonArray();
        String translation = translateWord(word.trim(), from, to);
        if (translation != null) {
            JsonObject tab = new JsonObject();
            tab.add("translation", object("text", translation));
            tabs.add(tab);
            int row = row(word.trim(), from);
            // The two glossary rows after the word's own give the examples: a word in the last row
            // gets none, and one in the row before the last gets one.
            for (int next = row + 1; next <= row + 2 && next < glossary.size(); next++) {
                String[] other = glossary.get(next);
                JsonObject example = new JsonObject();
                example.addProperty("tabIndex", 0);
                example.addProperty("src", "<" + word.trim() + "> " + other[column(from) < 0 ? 0 : column(from)]);
                example.addProperty("dst", "<" + translation + "> " + (column(to) < 0 ? other[0] : other[column(to)]));
                examples.add(example);
            }
        }
        JsonObject result = new JsonObject();
        result.add("tabs", tabs);
        result.add("examples", examples);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply.toString();
    }

    /**
     * Google Cloud Speech's recognize, a plain stand-in (speech recognition is beyond any served
     * package): the audio told in words, in the request's language as far as the glossary goes:
     * its format, its sample rate and, for a WAV, its seconds counted ("wav 16000 hertz one two").
     * Silent audio (a WAV of zeros) gives no result, as the service answers it.
     */
    static String recognize(JsonObject request) {
        JsonObject config = request.getAsJsonObject("config");
        byte[] audio = Base64.getDecoder().decode(request.getAsJsonObject("audio").get("content").getAsString());
        String format = config.has("encoding") ? config.get("encoding").getAsString().toLowerCase() : "audio";
        int rate = config.has("sampleRateHertz") ? config.get("sampleRateHertz").getAsInt() : 0, seconds = 0;
        boolean silent = false;
        ByteBuffer b = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN);
        if (audio.length > 12 && new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            format = "wav";
            int byteRate = 1;
            // Chunks start at byte 12; each step skips the 8-byte chunk header, the size clamped
            // to the bytes left, and a pad byte when the size is odd.
            for (int at = 12, size; at + 8 <= audio.length; at += 8 + size + (size & 1)) {
                String chunk = new String(audio, at, 4, StandardCharsets.US_ASCII);
                size = Math.max(0, Math.min(b.getInt(at + 4), audio.length - at - 8));
                if (chunk.equals("fmt ") && size >= 16) {
                    rate = b.getInt(at + 12);
                    byteRate = Math.max(1, b.getInt(at + 16));
                } else if (chunk.equals("data")) {
                    // 32,000 data bytes at 32,000 bytes a second give 1; a data chunk before fmt
                    // divides by 1, and an empty data chunk counts as silent.
                    seconds = Math.max(1, Math.round(size / (float) byteRate));
                    silent = true;
                    for (int i = at + 8; i < at + 8 + size; i++) silent &= audio[i] == 0;
                }
            }
        }
        if (silent) return "{}";
        String counted = String.join(" ", List.of("one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten").subList(0, Math.min(seconds, 10)));
        // A 2-second WAV at 16 kHz gives "wav 16000 hertz one two"; past ten seconds the count is
        // digits, as in "wav 16000 hertz 12".
        String words = format + (rate > 0 ? " " + rate + " hertz" : "") + (seconds > 10 ? " " + seconds : seconds > 0 ? " " + counted : "");
        JsonObject result = new JsonObject();
        result.add("alternatives", array(object("transcript", translate(words, "en", config.get("languageCode").getAsString()))));
        JsonObject reply = new JsonObject();
        reply.add("results", array(result));
        return reply.toString();
    }

    static String detect(String text, String from) {
        // Otherwise the first word found in any column names that column's language, else "en".
        if (column(from) >= 0) return from;
        Matcher m = WORD.matcher(text);
        while (m.find())
            for (int c = 0, r = row(m.group(), "auto"); r > 0 && c < glossary.get(r).length; c++)
                if (glossary.get(r)[c].equalsIgnoreCase(m.group()))
                    return glossary.get(0)[c];
        return "en";
    }

    static List<String> startingWith(String prefix, String lang) {
        int source = column(lang);
        return glossary.subList(1, glossary.size()).stream()
                .flatMap(row -> source < 0 ? List.of(row).stream() : List.of(row[source]).stream())
                .filter(word -> word.toLowerCase().startsWith(prefix.trim().toLowerCase()))
                .distinct().limit(10).collect(Collectors.toList());
    }

    /**
     * The text with each unknown word of three letters or more replaced by a known word one edit
     * away, if there is one.
     */
    static String didYouMean(String text, String from) {
        int source = column(from);
        Matcher m = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String word = m.group(), best = word;
            // Each one-edit match overwrites best, so the last one in glossary order wins.
            if (word.length() >= 3 && row(word, from) < 0)
                for (String[] row : glossary.subList(1, glossary.size()))
                    for (int c = 0; c < row.length; c++)
                        if ((source < 0 || c == source) && distance(word.toLowerCase(), row[c].toLowerCase()) == 1)
                            best = matchCase(row[c], word);
            m.appendReplacement(out, Matcher.quoteReplacement(best));
        }
        return m.appendTail(out).toString();
    }

    static int distance(String a, String b) {
        int[] d = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) d[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = d[0];
            d[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int up = d[j];
                d[j] = Math.min(Math.min(d[j] + 1, d[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = up;
            }
        }
        return d[b.length()];
    }

    /**
     * A 16-bit mono WAV at 16 kHz: 200 ms plus 60 ms a character (5 s at most), one tone per
     * character whose pitch follows the letter.
     */
    public static byte[] wav(String text) {
        // "hello" gives 16000 × 500 / 1000 = 8000 samples, 16,044 bytes; 80 characters reach the
        // 5-second cap.
        int rate = 16000, samples = rate * Math.min(5000, 200 + 60 * text.length()) / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++) {
            char c = text.isEmpty() ? ' ' : text.charAt((int) ((long) i * text.length() / samples));
            // 'a' is 97, and 97 mod 32 is 1, so its tone is 180 + 12 = 192 Hz.
            b.putShort((short) (6000 * Math.sin(2 * Math.PI * (180 + 12 * (c % 32)) * i / rate)));
        }
        return b.array();
    }

    static String ids(int parts) {
        List<String> id = new ArrayList<>();
        // Setting the sign bit makes every part 16 hex digits, so ids(4) is 67 characters with its
        // dots.
        for (int i = 0; i < parts; i++) id.add(Long.toHexString(random.nextLong() | Long.MIN_VALUE));
        return String.join(".", id);
    }

    static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                // The first value of a repeated key is kept, and a pair that fails to decode is
                // dropped.
                map.putIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    static JsonArray array(Object... items) {
        return new Gson().toJsonTree(items).getAsJsonArray();
    }

    static JsonObject object(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static void send(HttpExchange x, int status, String type, Object body) throws Exception {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type + (body instanceof byte[] ? "" : "; charset=utf-8"));
        x.sendResponseHeaders(status, bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }
}
