/*
 * Item touch listener that turns taps on RecyclerView rows into ItemClickListener calls. Each
 * intercepted event goes through a GestureDetector whose ItemGestureListener handles long presses
 * itself. A tap is reported here when the detector returns true while a row is under the finger.
 */
package welvirex.temples;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

		private GestureDetector gestureDetector;

		private ItemClickListener listener;

		public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
				
				this.listener = listener;

				gestureDetector = new GestureDetector(context, new ItemGestureListener(this, recyclerView, listener));
		}

		@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

				View child = rv.findChildViewUnder(e.getX(), e.getY());

				// Because of short-circuiting, the detector is fed only when a row lies under the
				// finger and a listener is set.
				if (child != null && this.listener != null && gestureDetector.onTouchEvent(e)) {
						this.listener.onItemClick(child, rv.getChildAdapterPosition(child));
				}

				// Returning false never claims the gesture, so the RecyclerView keeps scrolling
				// normally and this class's onTouchEvent is not called.
				return false;
		}

		@Override
		public void onTouchEvent(RecyclerView rv, MotionEvent e) {
			
		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			
		}
}
