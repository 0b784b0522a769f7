/*
 * Binds ItemInfo rows for the list screen: each row shows the name, hides its right-hand label
 * once that name is in AppHelper's visited set, and takes a fixed drawable chosen by the category
 * title given to the constructor. ListActivity rebuilds the adapter on every load and handles taps
 * with a touch listener on the RecyclerView.
 */
package welvirex.jyoti;

import welvirex.temples.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppHelper;

import java.util.ArrayList;
import java.util.Set;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    private ArrayList<ItemInfo> items;
    private Context context;
    private LayoutInflater inflater;
    private ItemViewHolder holder ;
    private View itemView ;
    private String category ;

    /**
     * title is the category; only "Facts" and "Overview", ignoring case, select a drawable.
     */
    public ItemAdapter( ArrayList<ItemInfo> items , Context context , String title ) {
        this.items = items;
        this.context = context;
        this.category = title;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder( ItemViewHolder holder, int position) {
        ItemInfo itemInfo = items.get(position);
        holder.nameView.setText( itemInfo.getName() );
        // A new AppHelper and a fresh preferences read on each bind, so a name stored by
        // addVisited takes effect the next time its row is bound.
        AppHelper appHelper = new AppHelper(context);

        Set<String> visited = appHelper.getVisited();

        // null means nothing has been visited yet, so the label keeps its layout visibility.
        if( visited != null ) {
            if( visited.contains(itemInfo.getName()) ) {
                holder.rightLabel.setVisibility(View.GONE);
            }
        }
        // Any other category leaves the picture as the layout set it.
        if( category.equalsIgnoreCase("Facts")) {
            holder.pictureView.setImageDrawable( context.getResources().getDrawable(R.drawable.bt_facts));
        } else if( category.equalsIgnoreCase("Overview") ) {
            holder.pictureView.setImageDrawable( context.getResources().getDrawable(R.drawable.bt_overview));
        }

    }


    @Override
    public ItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        itemView = inflater.inflate(R.layout.custom_row, parent, false);
        holder = new ItemViewHolder(itemView);

        return holder;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's three views once so binding does not search the layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView rightLabel;
        ImageView pictureView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener( this );

            nameView = itemView.findViewById(R.id.name);
            rightLabel = itemView.findViewById(R.id.rlRight);
            pictureView = itemView.findViewById(R.id.picture);
        }


        @Override
        public void onClick(View v) {

        }

    }



    @Override
    public int getItemCount() {
        return items.size();
    }



}
