/*
 * Covers two Utils helpers in one test. handleExceptionWhenCrash shows the exception's message in
 * an alert whose neutral button closes it and restarts GirlXinh with FLAG_ACTIVITY_CLEAR_TOP.
 * hideProgress, called from a worker thread with a main-thread Handler, closes a progress dialog.
 */
package sg.peltetia.hotgirlsvietnam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void crashDialogReopensTheLauncherAndProgressClosesFromAnyThread() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Handler handler = new Handler();
		Utils.handleExceptionWhenCrash(activity, handler, new GirlXinhException("Picture list broken"));
		// Idles first, because the alert is read only after tasks posted to the main looper have
		// run.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Picture list broken", shadowOf(dialog).getMessage());

		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GirlXinh.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		final ProgressDialog progress = ProgressDialog.show(activity, null, "Refreshing...");
		Thread worker = new Thread(() -> Utils.hideProgress(progress, handler));
		worker.start();
		// Joined so the worker has finished its call; the dialog is then checked only after the
		// main looper has been idled.
		worker.join();
		ShadowLooper.idleMainLooper();
		assertFalse(progress.isShowing());
	}
}
