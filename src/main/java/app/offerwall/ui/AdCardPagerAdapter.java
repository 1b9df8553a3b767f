/*
 * Shows ad cards as ViewPager pages, building each page from adItems when the pager asks for it. A
 * page shows the item's front image, its name, key and type, its sub-name and the total item
 * count, and gets a click listener and a page-counter listener. Pages are added to the container
 * here and removed in destroyItem. The inflated view is itself the page key, matched by equality
 * in isViewFromObject. adItems is filled from outside, and getCount follows its size.
 */
package app.offerwall.ui;

import app.support.logging.SupportUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;

public final class AdCardPagerAdapter extends PagerAdapter {
    public final PointClickOfferwallMainActivity activity;
    public final ArrayList adItems = new ArrayList();
    public final ViewPager viewPager;

    public AdCardPagerAdapter(PointClickOfferwallMainActivity pointClickOfferwallMainActivity, ViewPager viewPager2) {
        this.activity = pointClickOfferwallMainActivity;
        this.viewPager = viewPager2;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return this.adItems.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = null;
        ArrayList arrayList = this.adItems;
        // Inflation, binding and the image load share one try block. On an exception the error is
        // logged and the view built so far is returned, which is null if inflation itself failed.
        try {
            view = LayoutInflater.from(this.activity).inflate(2131558846, viewGroup, false);
            ImageView imageView = (ImageView) view.findViewById(2131362700);
            TextView textView = (TextView) view.findViewById(2131363323);
            TextView textView2 = (TextView) view.findViewById(2131363322);
            TextView textView3 = (TextView) view.findViewById(2131363346);
            ((TextView) view.findViewById(2131363383)).setText(String.valueOf(arrayList.size()));
            // The front image loads only for a non-null, non-empty URL. Otherwise the image view
            // keeps its layout default.
            if (!(((AdItem) arrayList.get(i)).getCreativeFrontImg() == null || ((AdItem) arrayList.get(i)).getCreativeFrontImg().isEmpty())) {
                ImageViewBitmapTarget frontTarget = new ImageViewBitmapTarget(imageView);
                // Tagging the view with the target keeps a strong reference to it, because Picasso
                // holds Target objects weakly and could otherwise drop the load before it
                // finishes.
                imageView.setTag(frontTarget);
                Picasso.get().load(((AdItem) arrayList.get(i)).getCreativeFrontImg()).into(frontTarget);
            }
            textView.setText(((AdItem) arrayList.get(i)).getAdName() + " " + ((AdItem) arrayList.get(i)).getAdKey() + " " + ((AdItem) arrayList.get(i)).getAdType());
            textView2.setText(((AdItem) arrayList.get(i)).getAdSubName());
            ((RelativeLayout) view.findViewById(2131363127)).setOnClickListener(new AdCardClickListener(this, i));
            // A new listener is registered on the shared ViewPager for every page built, and each
            // one writes to its own page's counter text.
            this.viewPager.addOnPageChangeListener(new TabPageIndicatorListener(textView3));
            viewGroup.addView(view, 0);
        } catch (Exception e) {
            SupportUtils.logErrorWithCause("PointClick", "error=" + e.getMessage(), e);
        }
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // The key returned by instantiateItem is the page view itself, so equality identifies the
        // page.
        return view.equals(obj);
    }
}
