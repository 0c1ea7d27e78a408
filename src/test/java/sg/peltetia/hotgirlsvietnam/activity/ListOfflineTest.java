/*
 * Saves all three pictures by letting the picture grid's downloads run while a server is up, then
 * stops the server. A new launch must then open ListOffline. Its list must hold three saved names,
 * and each grid cell must show the thumbnail of the name at its position.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.Gallery;
import sg.peltetia.hotgirlsvietnam.R;

@RunWith(RobolectricTestRunner.class)
public class ListOfflineTest {

	@Test
	public void launchWithNoServerShowsTheThumbnailsOfThePicturesSavedBefore() throws Exception {
		// Called by hand because this class has no FirstDomain rule.
		Gallery.forget();
		HttpServer server = Gallery.serve("127.0.0.1");
		try {
			ListPictureTest.downloadedGrid();
		} finally {
			server.stop(0);
		}

		ListOffline offline = (ListOffline) Gallery.launch();
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) offline.findViewById(R.id.offline_grid_view);
		List<String> saved = DataCacheManager.getManager().getOfflines();
		assertEquals(3, saved.size());
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < saved.size(); i++) {
			ImageView cell = (ImageView) grid.getChildAt(i);
			assertEquals(saved.get(i), Gallery.idOf(((BitmapDrawable) cell.getDrawable()).getBitmap()));
		}
	}
}
