/*
 * Runs the engine's Get and Post requests against a local HTTP server and checks what reaches the
 * engine through EngineLog lines and what the server received. The handler records, for each path,
 * the hit count, Cookie, Content-Type and body, and acts by path: /login sets a cookie, /slow and
 * the first /flaky call stall, /cut breaks off its body, /created answers 201. Tests compare the
 * onReceive and onError lines, with their request ids and codes, against these records.
 */
package jp.co.obnonix.ktgl.android.http.client.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.obnonix.EngineLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's GET and POST requests, against an HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

	private HttpServer server;
	private String base;
	/** What each path last received: its Cookie header, body and content type, and how often. */
	private final Map<String, String> cookie = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, String> body = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, String> type = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, AtomicInteger> hits = Collections.synchronizedMap(new HashMap<>());

	@Before
	public void setUp() throws IOException {
		// The engine's library, as NyagaView loads it before the engine runs.
		System.loadLibrary("Nyaga");
		// Port 0 picks a free port, read back into base; the cached pool lets a stalled handler
		// run beside others.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		// Counted first so /flaky stalls on its first call only: n is 1 then, 2 on the retry.
		int n = hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
		cookie.put(path, x.getRequestHeaders().getFirst("Cookie"));
		type.put(path, x.getRequestHeaders().getFirst("Content-Type"));
		body.put(path, new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		byte[] answer = ("answer of " + path).getBytes(StandardCharsets.UTF_8);
		if (path.equals("/slow") || (path.equals("/flaky") && n == 1)) {
			sleep(1500);
		}
		if (path.equals("/login")) {
			x.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
		}
		if (path.equals("/cut")) {
			// Promises more body than it sends, then drops the connection.
			x.sendResponseHeaders(200, 100);
			x.getResponseBody().write(answer);
			x.getResponseBody().flush();
			x.close();
			return;
		}
		x.sendResponseHeaders(path.equals("/created") ? 201 : 200, answer.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(answer);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The handler may throw only IOException, so an interrupt fails the test as an
			// AssertionError.
			throw new AssertionError(e);
		}
	}

	private int hitsOf(String path) {
		AtomicInteger n = hits.get(path);
		return n == null ? 0 : n.get();
	}

	@Test
	public void getAnswersThroughOnReceiveAndSendsTheSessionsCookieNextTime() {
		Get get = new Get();
		long mark = EngineLog.mark();
		get.request(2000, 2000, base + "/login", 11);
		assertEquals("libNyaga: Get.onReceive(11, 200, \"answer of /login\", <String[]>, <String[]>)",
				EngineLog.await(mark, "Get.onReceive(11,", 5000));
		// The cookie set by /login is sent only on later requests of the same Get.
		assertNull(cookie.get("/login"));

		get.request(2000, 2000, base + "/home", 12);
		EngineLog.await(mark, "Get.onReceive(12, 200,", 5000);
		assertEquals("sid=abc", cookie.get("/home"));

		// Another Get is another session.
		new Get().request(2000, 2000, base + "/other", 13);
		EngineLog.await(mark, "Get.onReceive(13, 200,", 5000);
		assertNull(cookie.get("/other"));
	}

	@Test
	public void getFailuresReachOnErrorWithTheirOwnCodes() throws IOException {
		int closed;
		// The socket is closed before use, leaving a port nothing listens on: the connection is
		// refused and the engine gets code 2.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closed = s.getLocalPort();
		}
		long mark = EngineLog.mark();
		new Get().request(2000, 2000, "http://127.0.0.1:" + closed + "/", 21);
		assertEquals("libNyaga: Get.onError(21, 2)", EngineLog.await(mark, "Get.onError(21,", 5000));

		// A second timeout of 300 ms against the 1500 ms stall gives code 4.
		new Get().request(2000, 300, base + "/slow", 22);
		assertEquals("libNyaga: Get.onError(22, 4)", EngineLog.await(mark, "Get.onError(22,", 5000));

		new Get().request(2000, 2000, base + "/cut", 23);
		// The body broken off by /cut gives code 6.
		assertEquals("libNyaga: Get.onError(23, 6)", EngineLog.await(mark, "Get.onError(23,", 5000));

		Get refusing = new Get();
		// A hook returning false stops the request before it is sent: code 1, and the server sees
		// no hit.
		refusing.requestHook = request -> false;
		refusing.request(2000, 2000, base + "/refused", 24);
		assertEquals("libNyaga: Get.onError(24, 1)", EngineLog.await(mark, "Get.onError(24,", 5000));
		assertEquals(0, hitsOf("/refused"));
	}

	@Test
	public void postSendsItsBodyWithItsContentType() {
		long mark = EngineLog.mark();
		new Post().request(base + "/created", 31, "a=1&b=2".getBytes(StandardCharsets.UTF_8),
				"application/x-www-form-urlencoded", 2000, 2000);
		assertEquals("libNyaga: Post.onReceive(31, 201, \"answer of /created\", <String[]>, <String[]>)",
				EngineLog.await(mark, "Post.onReceive(31,", 5000));
		assertEquals("a=1&b=2", body.get("/created"));
		assertEquals("application/x-www-form-urlencoded", type.get("/created"));
	}

	@Test
	public void failedPostSentAgainReachesTheServerOnceMore() {
		Post post = new Post();
		byte[] sent = "{\"n\":1}".getBytes(StandardCharsets.UTF_8);
		long mark = EngineLog.mark();
		// The last argument, 300 ms, times out against the first call's 1500 ms stall; the retry
		// with 2000 ms is answered.
		post.request(base + "/flaky", 41, sent, "application/json", 2000, 300);
		assertEquals("libNyaga: Post.onError(41, 4)", EngineLog.await(mark, "Post.onError(41,", 5000));

		post.retry(base + "/flaky", 41, sent, "application/json", 2000, 2000);
		EngineLog.await(mark, "Post.onReceive(41, 200, \"answer of /flaky\"", 5000);
		// Both attempts reached the server with the same body.
		assertEquals(2, hitsOf("/flaky"));
		assertEquals("{\"n\":1}", body.get("/flaky"));
	}
}
