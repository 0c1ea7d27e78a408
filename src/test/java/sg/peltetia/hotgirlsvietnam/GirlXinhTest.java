/*
 * Checks the launcher's choice of domain in three stages of one test. With a server only at the
 * first domain's address, the launch opens ListPicture with the three names, total 3 and
 * DOMAIN_NAME active. With one only at the second, it opens ListPicture on DOMAIN_NAME2. With
 * neither, it opens ListOffline and shows the connection error dialog. Each server is stopped in
 * finally so the next stage sees it gone.
 */
package sg.peltetia.hotgirlsvietnam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import sg.peltetia.hotgirlsvietnam.activity.ListOffline;
import sg.peltetia.hotgirlsvietnam.activity.ListPicture;

@RunWith(RobolectricTestRunner.class)
public class GirlXinhTest {

	@Test
	public void launchOpensTheFirstDomainThatAnswersElseTheOfflineList() throws Exception {
		HttpServer first = Gallery.serve("127.0.0.1");
		try {
			assertTrue(Gallery.launch() instanceof ListPicture);
			assertEquals(Arrays.asList(Gallery.IDS), DataCacheManager.getManager().getListPictureNames());
			assertEquals(3, DataCacheManager.getManager().getTotalCount());
			assertEquals(Utils.DOMAIN_NAME, DataCacheManager.getManager().getActiveDomain());
		} finally {
			first.stop(0);
		}

		HttpServer second = Gallery.serve("127.0.0.2");
		try {
			assertTrue(Gallery.launch() instanceof ListPicture);
			assertEquals(Utils.DOMAIN_NAME2, DataCacheManager.getManager().getActiveDomain());
		} finally {
			second.stop(0);
		}

		Activity offline = Gallery.launch();
		// Idles so the error dialog posted to the main looper exists before it is read.
		ShadowLooper.idleMainLooper();
		assertTrue(offline instanceof ListOffline);
		assertEquals("Cannot connect to the server", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
