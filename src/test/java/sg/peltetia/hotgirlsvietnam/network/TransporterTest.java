/*
 * Checks Transporter against a local JDK HttpServer that records each request's raw query for GET,
 * or its body otherwise. The server answers saved with status 200, or 500 for the broken path.
 * DataCacheManager's active domain is set to that server, and requests reach it rather than the
 * address given to the constructor. The test covers UTF-8 form encoding for post and get, and a
 * GirlXinhException on a 500. It also covers a multipart upload that carries the form field and
 * the file, and removes the file afterwards.
 */
package sg.peltetia.hotgirlsvietnam.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.GirlXinhException;

@RunWith(RobolectricTestRunner.class)
public class TransporterTest {

	@Test
	public void requestsSendVietnameseTextToTheActiveDomainAndFailOnAnErrorStatus() throws Exception {
		final List<String> received = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received.add(exchange.getRequestMethod().equals("GET") ? exchange.getRequestURI().getRawQuery()
					: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (exchange.getRequestURI().getPath().equals("/upload")) {
				try {
					Thread.sleep(2500); // a slow link: the upload is answered after 2.5 s
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			byte[] answer = "saved".getBytes();
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/broken") ? 500 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			DataCacheManager.getManager().setActiveDomain("http://127.0.0.1:" + server.getAddress().getPort());
			Transporter transporter = new Transporter("http://gallery.example/");
			HashMap<String, String> form = new HashMap<>();
			form.put("name", "Phương Anh");
			assertEquals("saved", transporter.post("favorites", form));
			// Non-ASCII letters go as UTF-8 percent escapes and the space as a plus sign, as in
			// application/x-www-form-urlencoded.
			assertEquals("name=Ph%C6%B0%C6%A1ng+Anh", received.get(0));
			assertEquals("saved", transporter.get("list", form));
			// get leaves a trailing & after the last pair.
			assertEquals("name=Ph%C6%B0%C6%A1ng+Anh&", received.get(1));

			try {
				transporter.post("broken", form);
				fail("a 500 answer was taken");
			} catch (GirlXinhException e) {
				assertEquals("Server error", e.getMessage());
			}

			File upload = File.createTempFile("upload", ".jpg");
			Files.write(upload.toPath(), "picture bytes".getBytes());
			HashMap<String, String> files = new HashMap<>();
			files.put("picture", upload.getPath());
			assertEquals("saved", transporter.postMultipart("upload", form, files));
			// Index 3, because the broken request was recorded at index 2 before its 500 answer.
			String parts = received.get(3);
			assertTrue(parts.contains("name=\"name\"") && parts.contains("Phương Anh"));
			assertTrue(parts.contains("name=\"picture\"") && parts.contains("picture bytes"));
			// postMultipart deletes the uploaded file once it has been sent.
			assertFalse(upload.exists());
		} finally {
			server.stop(0);
		}
	}
}
