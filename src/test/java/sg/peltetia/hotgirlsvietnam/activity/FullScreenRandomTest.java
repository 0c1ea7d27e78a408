/*
 * Drives FullScreenRandom, opened by a tap on the random grid reached from the picture grid's
 * menu, against the first-domain server. It checks the label and the shown picture against the
 * random list. It checks that the favorite menu items change Utils.openFavorites and that reload
 * fetches a deleted picture again. Last, back by menu or key must reopen ListRandoms at the shown
 * position without reshuffling.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.Gallery;
import sg.peltetia.hotgirlsvietnam.R;
import sg.peltetia.hotgirlsvietnam.Utils;

@RunWith(RobolectricTestRunner.class)
public class FullScreenRandomTest {
	@Rule
	public Gallery.FirstDomain server = new Gallery.FirstDomain();

	/** FullScreenRandom as a tap on the random grid's cell at position opens it. */
	static FullScreenRandom openAt(int position) throws Exception {
		ListRandoms randoms = ListRandomsTest.downloadedRandomGrid();
		return Gallery.tap(randoms, randoms.gridView, position);
	}

	@Test
	public void showsThePictureAndItsMenuKeepsFavoritesAndReloads() throws Exception {
		FullScreenRandom full = openAt(2);
		// The random list's entry at the tapped position names the picture expected on screen.
		String id = DataCacheManager.getManager().getRandom().get(2);
		assertEquals("3 of 3", full.tvPosition.getText().toString());
		assertEquals(id, Gallery.idOf(FullScreenPictureTest.shown(full.gallery)));

		shadowOf(full).clickMenuItem(R.id.save_favor);
		assertTrue(Utils.openFavorites(full).contains(id));
		shadowOf(full).clickMenuItem(R.id.delete_favor);
		assertFalse(Utils.openFavorites(full).contains(id));

		new File(Utils.getPicturePath(full, id)).delete();
		shadowOf(full).clickMenuItem(R.id.reload_picture);
		Gallery.waitUntilClosed(ShadowDialog.getLatestDialog());
		assertTrue(Utils.isSaved(full, Utils.getPicturePath(full, id)));
	}

	@Test
	public void backByMenuOrKeyOpensTheRandomGridAtThePictureShownInTheSameOrder() throws Exception {
		FullScreenRandom full = openAt(1);
		// Copied, so a later reshuffle of the shared list would show up as a difference.
		List<String> order = new ArrayList<>(DataCacheManager.getManager().getRandom());
		RoboMenu menu = new RoboMenu(full);
		full.onCreateOptionsMenu(menu);
		// On the random screen the back item is titled Random.
		assertEquals("Random", menu.findItem(R.id.back_menu).getTitle().toString());

		shadowOf(full).clickMenuItem(R.id.back_menu);
		ListRandoms randoms = Gallery.open(full);
		// The reopened grid gets the shown picture's position; the unchanged order shows that
		// back's COME_FROM extra skipped the shuffle.
		assertEquals(1, randoms.getIntent().getIntExtra("position", -1));
		assertEquals(order, DataCacheManager.getManager().getRandom());

		full = Gallery.tap(randoms, randoms.gridView, 2);
		full.onBackPressed();
		randoms = Gallery.open(full);
		assertEquals(2, randoms.getIntent().getIntExtra("position", -1));
		assertEquals(order, DataCacheManager.getManager().getRandom());
	}
}
