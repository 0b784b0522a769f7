/*
 * Handles taps on entries of a list of ItemInfo objects. A tap passes the entry's name to the
 * activity's helper through addVisited, then opens DescriptionActivity with that entry's name,
 * description and image. A long press only shows a toast with the position.
 */
package welvirex.jyoti;

import welvirex.temples.DescriptionActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class JyotiItemClickListener implements welvirex.temples.ItemClickListener {

    final ListActivity activity;
    final ArrayList<ItemInfo> items;

    JyotiItemClickListener(ListActivity listActivity, ArrayList<ItemInfo> items) {
        this.activity = listActivity;
        this.items = items;
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.i("DEVELOPER", "Item clicked : " + position);
        activity.helper.addVisited(items.get(position).getName());
        Intent intent = new Intent(activity, DescriptionActivity.class);
        intent.putExtra("title", items.get(position).getName());
        intent.putExtra("desc", items.get(position).getDesc());
        intent.putExtra("image", items.get(position).getImage());
        // Location and latLong are sent empty. DescriptionActivity splits the empty latLong into a
        // one-element array, so it hides its map button.
        intent.putExtra("location", "");
        intent.putExtra("latLong", "");
        activity.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Toast.makeText(activity, "LONG Click on position :" + position, Toast.LENGTH_SHORT).show();
    }
}
