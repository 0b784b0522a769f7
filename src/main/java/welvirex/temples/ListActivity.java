/*
 * Builds the temple list from the typed arrays named Temples_0, Temples_1 and so on in TempleIds.
 * For each array it inflates a card showing the title and attaches a listener that carries the
 * other fields to the detail screen. It then posts the card to the main thread after a growing
 * delay, so the cards arrive one by one. The banner ad is shown or hidden first, by
 * AppHelper.shouldShowAds.
 */
package welvirex.temples;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ads.AppHelper;

import com.startapp.android.publish.ads.banner.Banner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListActivity extends Activity {

    LinearLayout layout;
    Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);

        layout = findViewById(R.id.layout);
        activity = this;

        if(!AppHelper.shouldShowAds(getApplicationContext())) {
            ((Banner) findViewById(R.id.startAppBannerSummary)).hideBanner();
        } else {
            ((Banner) findViewById(R.id.startAppBannerSummary)).showBanner();
        }

        loadTemples();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("ResourceType")
    private void loadTemples() {
        try {
            // Clearing first means a second call rebuilds the list instead of appending
            // duplicates.
            layout.removeAllViews();
            List<TypedArray> arrays = obtainTypedArrays(this, "Temples");
            Iterator<TypedArray> iterator = arrays.iterator();
            // The first card is posted after 120 ms and each later one 300 ms after the previous,
            // so the third arrives at 720 ms.
            int millis = 120;
            while (iterator.hasNext()) {
                TypedArray arr = iterator.next();
                arr.getInt(0, 0);
                // Positions 1 to 5 hold title, location, description, image and latLong, in that order.
                String title = arr.getString(1);
                String location = arr.getString(2);
                String description = arr.getString(3);
                String image = arr.getString(4);
                String latLong = arr.getString(5);
                // Recycled as soon as its strings are read, since a TypedArray must not be used
                // after recycle.
                arr.recycle();
                LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent drops the XML root's layout attributes, so the
                // width, height and 20-pixel vertical margins are set here in code.
                CardView card = (CardView) inflater.inflate(R.layout.list_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,20,0,20);
                card.setLayoutParams(params);
                TextView text = card.findViewById(R.id.name);
                text.setText(title);
                card.setOnClickListener(new OpenDescriptionListener(this, text, description, image, location, latLong));
                new Handler(Looper.getMainLooper()).postDelayed(new AddCardAnimationTask(this, card), millis);
                millis += 300;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the arrays gathered before the first failed lookup. A gap in the numbering ends the
     * list early, and no matching field gives an empty list. The while condition never ends the
     * loop; it stops only when getField throws NoSuchFieldException, caught below. Throwables that
     * are not Exceptions are swallowed with no output.
     */
    public static List<TypedArray> obtainTypedArrays(Context context, String name) {
        List<TypedArray> typedArrays = new ArrayList<>();
        try {
            // Reads the fields name_0, name_1, ... until a lookup fails
            int index = 0;
            Field field;
            do {
                field = TempleIds.class.getField(name + "_" + index);
                typedArrays.add(context.getResources().obtainTypedArray(field.getInt(null)));
                index++;
            } while (field != null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return typedArrays;
    }
}
