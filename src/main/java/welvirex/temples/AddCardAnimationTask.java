/*
 * Runnable that attaches one card to a list screen's layout, then plays a slide-in-from-right
 * animation on it.
 */
package welvirex.temples;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;

class AddCardAnimationTask implements Runnable {

	private final ListActivity activity;

	private final CardView cardView;

	AddCardAnimationTask(ListActivity activity, CardView cardView) {

		this.activity = activity;
		this.cardView = cardView;
	}

	@Override
	public void run() {

		// The card is added before the animation starts, so it is already inside the layout when
		// the slide-in plays.
		this.activity.layout.addView(this.cardView);

		Animation anim = AnimationUtils.loadAnimation(this.activity.activity, R.anim.item_animation_from_right);

		this.cardView.startAnimation(anim);
	}
}
