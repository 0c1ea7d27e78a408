/*
 * Random-order grid: onCreate takes DataCacheManager's random list, reorders it unless the intent
 * carries COME_FROM, and passes it to showGrid with FullScreenRandom as the tap target.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import sg.peltetia.hotgirlsvietnam.Constant;
import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.R;

/**
 * Thumbnail grid over the random list of DataCacheManager; a tap opens FullScreenRandom.
 */
public class ListRandoms extends ThumbnailGridActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_randoms);

		List<String> randomNames = DataCacheManager.getManager().getRandom();
		// Shuffled anew when opened from the picture grid; FullScreenRandom's back sets COME_FROM
		// and keeps the order, so "position" still points at the picture just shown.
		if (!getIntent().hasExtra(Constant.COME_FROM)) {
			// Shuffles in place, so later getRandom calls return this new order, which
			// ListRandomsTest relies on.
			Collections.shuffle(randomNames);
		}
		showGrid(R.id.random_grid_view, randomNames, FullScreenRandom.class);
	}
}
