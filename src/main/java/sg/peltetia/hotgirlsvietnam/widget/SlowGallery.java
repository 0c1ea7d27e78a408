/*
 * A Gallery whose fling is turned into a single left or right key step, so each fling moves
 * exactly one item instead of scrolling by velocity.
 */
package sg.peltetia.hotgirlsvietnam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery of the full-screen layout; a fling moves one picture at a time instead of scrolling on.
 */
public class SlowGallery extends Gallery {

	public SlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling to the right shows the previous picture, to the left the next one.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// Reports the fling as handled, so Gallery's own velocity-based scrolling never runs.
		return true;
	}
}
