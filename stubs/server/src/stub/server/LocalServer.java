// Stand-in for the app's backend (not served here): one local process on 127.0.0.1 that answers
// the REST calls, SSE streams, downloads and uploads (HTTP, JDK com.sun.net.httpserver) and runs
// the lesson WebSocket (Java-WebSocket, on a second port), all computed from the requests and
// from the data files under stubs/server/data. See shared/notes/network.md for the protocol.
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start with {@link #start(int)} (0 = a free port); {@link #baseUrl()} is the REST base URL (the
 * app's BASE_URL), {@link #wsUrl(String, String)} a lesson socket URL (LessonInfo.url),
 * {@link #stop()} ends both servers.
 */
public final class LocalServer {
    static final String HOST = "127.0.0.1";

    final Data data;
    private final HttpServer http;
    private final ExecutorService pool;
    private final LessonSocket socket;
    private final SecureRandom random = new SecureRandom();

    /** token -> member id, for every token this server issued */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** upload token -> the token it was issued for */
    final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    /** token + "|" + lesson id -> stored score */
    final Map<String, Integer> scores = new ConcurrentHashMap<>();
    /** member id -> (word, lower case -> word-book entry) */
    final Map<String, Map<String, JsonObject>> wordBooks = new ConcurrentHashMap<>();
    final AtomicInteger nextWordId = new AtomicInteger(1);
    /** message id (teacher respId or student record id) -> its English text */
    final Map<String, String> messageTexts = new ConcurrentHashMap<>();
    /** token -> the lesson id last joined over the socket with it */
    final Map<String, String> lastLesson = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<>());
    final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private LocalServer(Data data, int port, int wsPort) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", new Rest(this));
        socket = new LessonSocket(this, new InetSocketAddress(HOST, wsPort));
    }

    public static LocalServer start(int port) {
        return start(port, 0);
    }

    public static LocalServer start(int port, int wsPort) {
        return start(Data.defaultDir(), port, wsPort);
    }

    public static LocalServer start(Path dataDir, int port, int wsPort) {
        try {
            LocalServer s = new LocalServer(new Data(dataDir), port, wsPort);
            s.http.start();
            s.socket.startAndWait();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        socket.shutdown();
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return socket.getPort();
    }

    /** The REST base URL, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String baseUrl() {
        return "http://" + HOST + ":" + port();
    }

    /** The Qiniu-style upload URL (multipart fields token, key, file; or a raw body with ?token=&key=). */
    public String uploadUrl() {
        return baseUrl() + "/upload";
    }

    /**
     * The lesson socket URL as LessonInfo.url carries it:
     * ws://127.0.0.1:WSPORT/lesson?token=T&lesson_id=L&member_id=M&character_id=C&material=X.
     */
    public String wsUrl(String lessonId, String token) {
        JsonObject lesson = data.lesson(lessonId);
        String member = tokens.getOrDefault(token, "");
        return "ws://" + HOST + ":" + wsPort() + "/lesson?token=" + enc(token) + "&lesson_id=" + enc(lessonId)
                + "&member_id=" + enc(member)
                + "&character_id=" + enc(lesson == null ? "" : lesson.get("character_id").getAsString())
                + "&material=" + enc(lesson == null ? "" : lesson.get("material").getAsString());
    }

    /**
     * The fields of a LessonInfo for this lesson (url, teaName, teaAvatar, stuName, stuAvatar,
     * coursewareTitle, language, isVideo) as a JSON object string.
     */
    public String lessonInfoJson(String lessonId, String token) {
        JsonObject lesson = data.lesson(lessonId);
        if (lesson == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("url", wsUrl(lessonId, token));
        o.addProperty("teaName", lesson.get("teacher").getAsString());
        o.addProperty("teaAvatar", baseUrl() + "/files/materials/teacher-" + lessonId + ".png");
        o.addProperty("stuName", "Student " + tokens.getOrDefault(token, ""));
        o.addProperty("stuAvatar", baseUrl() + "/files/materials/student.png");
        o.addProperty("coursewareTitle", lesson.get("title").getAsString());
        o.addProperty("language", "en");
        o.addProperty("isVideo", "false");
        return o.toString();
    }

    /** Issues a token for the member; only issued tokens pass the server's token check. */
    public String issueToken(String memberId) {
        String token = newId("tk");
        tokens.put(token, memberId);
        return token;
    }

    public List<String> lessonIds() {
        List<String> ids = new ArrayList<>();
        data.lessons.forEach(e -> ids.add(e.getAsJsonObject().get("lesson_id").getAsString()));
        return ids;
    }

    /** The score updateScore.php stored for the token and lesson, or null. */
    public Integer storedScore(String token, String lessonId) {
        return scores.get(token + "|" + lessonId);
    }

    /** Words in the member's word book (as sent). */
    public Set<String> wordBook(String memberId) {
        return Collections.unmodifiableSet(wordBooks.getOrDefault(memberId, Map.of()).keySet());
    }

    /** Uploaded files by key (a copy). */
    public Map<String, byte[]> uploads() {
        synchronized (uploads) {
            return new LinkedHashMap<>(uploads);
        }
    }

    /**
     * What the server was told, in order: "lessonEvent type=end token=... lesson_id=...",
     * "speakLog {...}", "setUpdateVersion {...}", and the lesson socket's client frames as
     * "ws <lesson_id> <frame>" (binary frames as "ws <lesson_id> audio <id> <bytes>").
     */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    String newId(String prefix) {
        byte[] b = new byte[8];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix);
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** args: [port [wsPort [member id]]]; prints the URLs and a token with a lesson URL per lesson. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        String member = args.length > 2 ? args[2] : "1001";
        LocalServer s = start(port, wsPort);
        String token = s.issueToken(member);
        System.out.println("base URL " + s.baseUrl());
        System.out.println("upload URL " + s.uploadUrl());
        System.out.println("token " + token + " (member " + member + ")");
        for (String id : s.lessonIds()) {
            System.out.println("lesson " + id + " " + s.wsUrl(id, token));
        }
        System.out.flush();
        Thread.currentThread().join();
    }
}
