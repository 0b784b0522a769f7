/*
 * RecyclerView adapter that inflates one other_apps_items row per list entry and fills its title,
 * description and image from an OtherApps.AppItem. The holder looks up the three child views once
 * per inflated row, and binding only changes their contents, so rows are reused as the list
 * scrolls. The item count is always the list's current size.
 */
package welvirex.temples;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.AppViewHolder> {

		private List<OtherApps.AppItem> items;

		private Activity activity;

		public OtherAppsAdapter (List<OtherApps.AppItem> items, Activity activity) {

				this.items = items;
				this.activity = activity;
		}

		public class AppViewHolder extends RecyclerView.ViewHolder {

				public TextView titleView, descView;
				public ImageView imageView;

				public AppViewHolder(View view) {
					super(view);

					titleView = view.findViewById(R.id.oa_title);
					descView = view.findViewById(R.id.oa_desc);
					imageView = view.findViewById(R.id.oa_img);
				}
		}

		@Override
	public void onBindViewHolder(AppViewHolder holder, int position) {
			
			OtherApps.AppItem appItem = items.get(position);
			
			holder.titleView.setText(appItem.getTitle());
			holder.descView.setText(appItem.getDescription());
			// The image is resolved by name at bind time; getIdentifier returns 0 when no drawable
			// in this package matches imageName.
			holder.imageView.setImageResource(this.activity.getResources().getIdentifier(appItem.getImageName(), "drawable", this.activity.getPackageName()));
		}

		@Override
		public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

				// attachToRoot is false because RecyclerView adds the row itself; passing parent
				// still gives the row its layout params.
				View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_apps_items, parent, false);

				return new AppViewHolder(itemView);
		}

		@Override
		public int getItemCount() {
				return items.size();
		}
}
