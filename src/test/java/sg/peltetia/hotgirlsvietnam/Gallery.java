/*
 * Helpers shared by the Robolectric tests. serve writes three solid-colour 40 by 60 PNGs to a
 * temporary folder and serves them through GalleryServer. idOf tells those pictures apart again by
 * colour, and forget clears what earlier tests saved. launch, open and tap drive the app from
 * GirlXinh through the activities it starts by polling Robolectric's record of started intents,
 * since the next screen may be started some time after the call.
 */
package sg.peltetia.hotgirlsvietnam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import gallerystub.GalleryServer;

/**
 * The stand-in gallery server over three generated pictures, and the app launched through
 * GirlXinh as a device would start it.
 */
public class Gallery {
	/**
	 * Order matters: IDS[i] is drawn in COLORS[i], and idOf maps the strongest channel's index
	 * back into this array.
	 */
	public static final String[] IDS = {"a.png", "b.png", "c.png"};
	static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

	/** Serves the three pictures on port 80 of address: 127.0.0.1 is the first domain, 127.0.0.2 the second. */
	public static HttpServer serve(String address) throws IOException {
		File folder = Files.createTempDirectory("gallery").toFile();
		for (int i = 0; i < IDS.length; i++) {
			BufferedImage image = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
			Graphics graphics = image.getGraphics();
			graphics.setColor(COLORS[i]);
			graphics.fillRect(0, 0, 40, 60);
			ImageIO.write(image, "png", new File(folder, IDS[i]));
		}
		return GalleryServer.start(folder, address);
	}

	/** The id of the generated picture that a bitmap shows, told by its strongest colour. */
	public static String idOf(Bitmap bitmap) {
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		int strongest = 0;
		for (int i = 1; i < IDS.length; i++) {
			// Index i reads the byte at shift 16 - 8i of the packed ARGB int: red for 0, green for
			// 1, blue for 2. A pure green pixel 0xFF00FF00 has 255 at index 1 and 0 elsewhere, so
			// b.png is returned. Ties keep the lower index, so a grey pixel gives a.png.
			if (((pixel >> (16 - 8 * i)) & 0xff) > ((pixel >> (16 - 8 * strongest)) & 0xff)) strongest = i;
		}
		return IDS[strongest];
	}

	/** Forgets what an earlier test saved or set: pictures, thumbnails and favorites. */
	public static void forget() {
		Context context = RuntimeEnvironment.getApplication();
		for (String id : IDS) {
			new File(Utils.getPicturePath(context, id)).delete();
			new File(Utils.getThumnailPath(context, id)).delete();
		}
		// Only the in-memory favorites are replaced; FullScreenPictureTest relies on the next
		// launch reading saved favorites back.
		DataCacheManager.getManager().setJsonFavorites(new JSONObject());
	}

	/** Around each test: the three pictures served at the first domain, none of them saved yet. */
	public static class FirstDomain extends ExternalResource {
		HttpServer server;

		@Override
		protected void before() throws IOException {
			forget();
			server = serve("127.0.0.1");
		}

		@Override
		protected void after() {
			server.stop(0);
		}
	}

	/** Starts GirlXinh and then the screen that it opens, which is returned. */
	public static Activity launch() throws Exception {
		Activity launcher = Robolectric.buildActivity(GirlXinh.class).setup().get();
		return open(launcher);
	}

	/** Waits for the activity that from started and creates it from that intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Activity from) throws Exception {
		Intent next;
		// Polls every 10 ms for at most 1000 rounds, about ten seconds, before failing.
		for (int i = 0; (next = shadowOf(from).getNextStartedActivity()) == null; i++) {
			if (i == 1000) throw new AssertionError("no screen was started");
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		// T is not checked here; a wrong T fails with ClassCastException where the caller uses the
		// result.
		Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Taps the grid's cell at position and returns the screen that the tap opens. */
	public static <T extends Activity> T tap(Activity from, GridView grid, int position) throws Exception {
		// getChildAt counts visible children, so position matches the cell only while every cell
		// is on screen, as with three pictures.
		grid.performItemClick(grid.getChildAt(position), position, position);
		T next = open(from);
		ShadowLooper.idleMainLooper();
		return next;
	}

	/** Runs the main looper until the dialog is closed. */
	public static void waitUntilClosed(Dialog dialog) throws InterruptedException {
		// Same 10 ms steps and 1000-round limit as open, idling the looper each round so
		// dismissals posted to the main thread can run.
		for (int i = 0; dialog.isShowing(); i++) {
			if (i == 1000) throw new AssertionError("the dialog stays open");
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
