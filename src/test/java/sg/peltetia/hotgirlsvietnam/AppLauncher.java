/*
 * Runs the real launch path through Gallery.launch without starting any server, so the outcome
 * depends on what answers at the app's configured domains. It idles the main looper so a dialog
 * posted by the opened screen exists. It then prints the screen class, the latest dialog's
 * message, the active domain, the picture list with its total, and the saved-picture list. It
 * asserts nothing.
 */
package sg.peltetia.hotgirlsvietnam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric from its launcher activity GirlXinh, against whichever gallery
 * server answers at the two domains, and prints what the screen that it opens shows. Not a test:
 * it runs only when named, with mvn test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Activity screen = Gallery.launch();
		ShadowLooper.idleMainLooper();
		DataCacheManager data = DataCacheManager.getManager();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Dialog: " + (dialog == null ? "none" : shadowOf(dialog).getMessage()));
		System.out.println("Domain: " + data.getActiveDomain());
		System.out.println("Pictures: " + data.getListPictureNames() + ", total " + data.getTotalCount());
		System.out.println("Saved pictures: " + data.getOfflines());
	}
}
