/*
 * Tests the random grid reached through the picture grid's random_folder menu item. After its
 * downloads it holds the same three names as the picture list, in random order. Each cell shows
 * the thumbnail of its name, and a tap starts FullScreenRandom at that position. A second test
 * checks that each opening from the picture grid reshuffles the list.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.Gallery;
import sg.peltetia.hotgirlsvietnam.R;

@RunWith(RobolectricTestRunner.class)
public class ListRandomsTest {
	@Rule
	public Gallery.FirstDomain server = new Gallery.FirstDomain();

	/** The random grid as the picture grid's menu opens it, once its download task has run. */
	static ListRandoms downloadedRandomGrid() throws Exception {
		ListPicture list = ListPictureTest.downloadedGrid();
		shadowOf(list).clickMenuItem(R.id.random_folder);
		ListRandoms randoms = Gallery.open(list);
		randoms.downloadTask.get();
		ShadowLooper.idleMainLooper();
		return randoms;
	}

	@Test
	public void randomGridShowsTheRandomOrderAndATapOpensThatPicture() throws Exception {
		ListRandoms randoms = downloadedRandomGrid();
		List<String> order = DataCacheManager.getManager().getRandom();
		assertEquals(new HashSet<>(Arrays.asList(Gallery.IDS)), new HashSet<>(order));
		// The picture list keeps its served order; only the random list is reordered.
		assertEquals(Arrays.asList(Gallery.IDS), DataCacheManager.getManager().getListPictureNames());

		ImageView cell = (ImageView) randoms.gridView.getChildAt(2);
		assertEquals(order.get(2), Gallery.idOf(((BitmapDrawable) cell.getDrawable()).getBitmap()));

		randoms.gridView.performItemClick(cell, 2, 2);
		Intent next = shadowOf(randoms).getNextStartedActivity();
		assertEquals(FullScreenRandom.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("position", -1));
		assertTrue(randoms.isFinishing());
	}

	@Test
	public void openingFromThePictureGridShufflesTheRandomList() throws Exception {
		ListPicture list = ListPictureTest.downloadedGrid();
		List<String> first = new ArrayList<>(DataCacheManager.getManager().getRandom());
		// With three names, a shuffle leaves the old order one time in six. So the menu is
		// reopened up to 30 times until the order changes, and all 30 failing has a chance of
		// (1/6)^30.
		for (int i = 0; i < 30 && first.equals(DataCacheManager.getManager().getRandom()); i++) {
			shadowOf(list).clickMenuItem(R.id.random_folder);
			Gallery.open(list);
		}
		assertNotEquals(first, DataCacheManager.getManager().getRandom());
	}
}
