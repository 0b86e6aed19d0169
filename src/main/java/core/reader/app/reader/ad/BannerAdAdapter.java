/*
 * A ViewPager adapter with one page per native ad. Each page is a frame holding the ad's title,
 * passed to the ad SDK's bindAdView with the frame as its clickable view. The view that bindAdView
 * returns is what the pager adds and later removes.
 */
package core.reader.app.reader.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lansara.sdk.client.MtNativeInfo;

import java.util.Collections;
import java.util.List;

/** The reader's banner ads, one page each: the ad's title, bound to the ad SDK for show and click. */
public class BannerAdAdapter extends PagerAdapter {

    private final Context context;
    private List<MtNativeInfo> ads;

    public BannerAdAdapter(Context context, List<MtNativeInfo> ads, String bookId) {
        this.context = context;
        this.ads = ads;
    }

    /**
     * Replaces the whole list and has the pager recount its pages.
     */
    public void setData(List<MtNativeInfo> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives no pages.
        return ads.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MtNativeInfo ad = ads.get(position);
        FrameLayout frame = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        frame.addView(title);
        // The returned view, not the frame, is the page's key. isViewFromObject compares against
        // it and destroyItem removes it.
        View view = ad.bindAdView(frame, Collections.singletonList(frame));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
