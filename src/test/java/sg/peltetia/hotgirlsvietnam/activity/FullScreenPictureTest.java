/*
 * Drives FullScreenPicture through the real launch and a tap on the downloaded picture grid, with
 * the FirstDomain rule serving the three pictures. It checks five things. A picture whose file is
 * missing is fetched, and the label reads its position. A fling moves one picture. Favorites saved
 * or deleted hold across a new launch. Reload fetches both files again. Back returns to
 * ListPicture at the picture shown.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.Gallery;
import sg.peltetia.hotgirlsvietnam.R;
import sg.peltetia.hotgirlsvietnam.Utils;

@RunWith(RobolectricTestRunner.class)
public class FullScreenPictureTest {
	@Rule
	public Gallery.FirstDomain server = new Gallery.FirstDomain();

	/** The full screen as a tap on the grid's cell at position opens it. */
	static FullScreenPicture openAt(int position) throws Exception {
		// Launches afresh on every call, so one test can open the full screen twice, as the back
		// test does.
		ListPicture list = ListPictureTest.downloadedGrid();
		return Gallery.tap(list, list.gridView, position);
	}

	/** The picture that a full screen's gallery shows at its selection. */
	static Bitmap shown(AdapterView<?> gallery) {
		// The gallery's selected cell is a RelativeLayout whose first child is the ImageView
		// holding the picture.
		ImageView image = (ImageView) ((RelativeLayout) gallery.getSelectedView()).getChildAt(0);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	@Test
	public void showsThePictureFetchedWhenMissingAndAFlingMovesOnePictureAndTheLabel() throws Exception {
		ListPicture list = ListPictureTest.downloadedGrid();
		// Deleting the saved picture after the grid download forces the full screen to fetch it
		// itself.
		new File(Utils.getPicturePath(list, Gallery.IDS[0])).delete();
		FullScreenPicture full = Gallery.tap(list, list.gridView, 0);
		assertEquals("1 of 3", full.tvPosition.getText().toString());

		// Waits for the adapter's loading task, then idles so its result reaches the view.
		full.imageAdapter.loadPictureGen.get();
		ShadowLooper.idleMainLooper();
		assertEquals(Gallery.IDS[0], Gallery.idOf(shown(full.gallery)));

		// The fling's scroller steps one frame a task, so the clock moves on between tasks.
		full.gallery.onFling(null, null, -5000, 0);
		for (int frame = 0; frame < 100; frame++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// 100 frames of 16 ms give the scroll 1.6 s of clock time to settle on position 1.
		assertEquals(1, full.gallery.getSelectedItemPosition());
		assertEquals("2 of 3", full.tvPosition.getText().toString());
	}

	@Test
	public void favoritesAreSavedAndDeletedAndTheNextLaunchReadsThem() throws Exception {
		FullScreenPicture full = openAt(1);
		RoboMenu menu = new RoboMenu(full);
		full.onCreateOptionsMenu(menu);
		full.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.save_favor).isVisible());
		assertFalse(menu.findItem(R.id.delete_favor).isVisible());

		shadowOf(full).clickMenuItem(R.id.save_favor);
		// Prepared again by hand so the menu items reflect the new favorite state.
		full.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.delete_favor).isVisible());
		assertFalse(menu.findItem(R.id.save_favor).isVisible());

		// forget empties the in-memory favorites, so the check after the new launch passes only if
		// the launch read the saved favorite back.
		Gallery.forget();
		Gallery.launch();
		assertTrue(DataCacheManager.getManager().getJsonFavorites().has(Gallery.IDS[1]));

		shadowOf(full).clickMenuItem(R.id.delete_favor);
		Gallery.forget();
		Gallery.launch();
		assertFalse(DataCacheManager.getManager().getJsonFavorites().has(Gallery.IDS[1]));
	}

	@Test
	public void reloadFetchesThePictureAndThumbnailAgain() throws Exception {
		FullScreenPicture full = openAt(0);
		String picture = Utils.getPicturePath(full, Gallery.IDS[0]);
		String thumbnail = Utils.getThumnailPath(full, Gallery.IDS[0]);
		for (String path : new String[] {picture, thumbnail}) {
			try (FileOutputStream out = new FileOutputStream(path)) {
				out.write("stale".getBytes());
			}
		}

		// Both files hold bytes that are no image, so a decodable result with the expected size
		// shows that both were downloaded anew.
		shadowOf(full).clickMenuItem(R.id.reload_picture);
		Gallery.waitUntilClosed(ShadowDialog.getLatestDialog());
		assertEquals(470, BitmapFactory.decodeFile(picture).getHeight());
		// Reload fetches the thumbnail a fifth of the screen wide
		assertEquals(64, BitmapFactory.decodeFile(thumbnail).getWidth());
	}

	@Test
	public void backByKeyOrMenuOpensTheGridAtThePictureShown() throws Exception {
		FullScreenPicture full = openAt(2);
		// Back by key starts ListPicture carrying the shown position, so the grid scrolls to it.
		full.onBackPressed();
		Intent back = shadowOf(full).getNextStartedActivity();
		assertEquals(ListPicture.class.getName(), back.getComponent().getClassName());
		assertEquals(2, back.getIntExtra("position", -1));

		full = openAt(1);
		shadowOf(full).clickMenuItem(R.id.back_menu);
		back = shadowOf(full).getNextStartedActivity();
		assertEquals(ListPicture.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("position", -1));
		assertTrue(full.isFinishing());
	}
}
