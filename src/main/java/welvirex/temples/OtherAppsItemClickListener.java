/*
 * Row handler for the other-apps list: a tap looks up the entry at the given position and starts
 * an ACTION_VIEW intent for its URL, while long presses do nothing.
 */
package welvirex.temples;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

class OtherAppsItemClickListener implements ItemClickListener {

	private final OtherApps apps;

	private final ArrayList<OtherApps.AppItem> list;

	OtherAppsItemClickListener(OtherApps apps, ArrayList<OtherApps.AppItem> list) {
		this.apps = apps;
		this.list = list;
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// position indexes the same list the adapter displays, so both must keep the same order.
		intent.setData(Uri.parse(list.get(position).getUrl()));
		this.apps.startActivity(intent);
	}

	@Override
	public void onItemLongClick(View view, int position) {

	}

}
