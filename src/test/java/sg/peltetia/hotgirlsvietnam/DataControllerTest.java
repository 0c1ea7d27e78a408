/*
 * Checks that DataController's picture and thumbnail downloads store nothing when the server
 * answers 200 with an HTML page instead of an image. A JDK HttpServer answers every path with that
 * page. Afterwards neither the picture path nor the thumbnail path that Utils gives for the name
 * may exist.
 */
package sg.peltetia.hotgirlsvietnam;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataControllerTest {

	@Test
	public void aBodyThatIsNoImageLeavesNoPictureOrThumbnailFile() throws Exception {
		// Port 0 lets the system choose a free port, read back through getAddress to build the
		// domain.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] page = "<html><body>Not here</body></html>".getBytes();
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			String domain = "http://127.0.0.1:" + server.getAddress().getPort();
			DataController.downloadOnePicture(context, context.getResources(), "page", 320, 470, domain);
			DataController.downloadThumbnail(context, context.getResources(), "page", 80, domain);
			assertFalse(new File(Utils.getPicturePath(context, "page")).exists());
			assertFalse(new File(Utils.getThumnailPath(context, "page")).exists());
		} finally {
			// Stopped in finally, so a failed assertion does not leave the port bound for later
			// tests.
			server.stop(0);
		}
	}
}
