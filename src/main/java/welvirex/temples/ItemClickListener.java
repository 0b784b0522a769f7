/*
 * Callback for taps and long presses on a list row, given the row and its position.
 */
package welvirex.temples;

import android.view.View;

public interface ItemClickListener {

	void onItemClick(View view, int position);

	void onItemLongClick(View view, int position);
}
