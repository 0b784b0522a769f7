/*
 * Gesture callbacks used by RecyclerTouchListener. Single taps are only marked as recognized. Long
 * presses are resolved here to the row under the finger and sent to onItemLongClick.
 */
package welvirex.temples;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerTouchListener owner;

    final RecyclerView recyclerView;

    final ItemClickListener listener;

    ItemGestureListener(RecyclerTouchListener owner, RecyclerView recyclerView, ItemClickListener listener) {

        this.owner = owner;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes the detector's onTouchEvent report a finished tap, which
        // RecyclerTouchListener takes as its cue to call onItemClick.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        View child = this.recyclerView.findChildViewUnder(e.getX(), e.getY());

        // A long press outside every row, or with no listener set, is ignored.
        if (child != null && this.listener != null) {
            this.listener.onItemLongClick(child, this.recyclerView.getChildAdapterPosition(child));
        }
    }
}
