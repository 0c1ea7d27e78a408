/*
 * Checks the picture grid that the launch opens. Once its download task is done, each of the three
 * cells shows the thumbnail of its own name. A tap starts FullScreenPicture with that position and
 * finishes the grid. downloadedGrid is the starting point shared by the other activity tests.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.peltetia.hotgirlsvietnam.Gallery;

@RunWith(RobolectricTestRunner.class)
public class ListPictureTest {
	@Rule
	public Gallery.FirstDomain server = new Gallery.FirstDomain();

	/** The grid as the launch opens it, once its download task has run. */
	static ListPicture downloadedGrid() throws Exception {
		ListPicture list = (ListPicture) Gallery.launch();
		// Blocks until the task's background work ends, then idles so its main-thread updates
		// reach the cells.
		list.downloadTask.get();
		ShadowLooper.idleMainLooper();
		return list;
	}

	@Test
	public void gridShowsTheFetchedThumbnailsAndATapOpensThatPicture() throws Exception {
		ListPicture list = downloadedGrid();

		assertEquals(3, list.gridView.getChildCount());
		ImageView cell = (ImageView) list.gridView.getChildAt(1);
		assertEquals(Gallery.IDS[1], Gallery.idOf(((BitmapDrawable) cell.getDrawable()).getBitmap()));

		list.gridView.performItemClick(cell, 1, 1);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(FullScreenPicture.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));
		assertTrue(list.isFinishing());
	}
}
