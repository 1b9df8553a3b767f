/*
 * Spinner adapter over a LinkedList of ad items that shows each item's name. It uses one layout
 * for the closed view and another for the drop-down rows. Both methods reuse convertView when it
 * is given and fill the same text field. adItems and inflater are public fields that must be
 * assigned before use.
 */
package app.offerwall.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import kr.co.cyvevia.sdk.offerwall.core.models.AdItem;

public final class AdSpinnerAdapter extends BaseAdapter {
    public LinkedList adItems;
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        // A null list counts as empty, so the spinner shows no rows.
        LinkedList linkedList = this.adItems;
        if (linkedList != null) {
            return linkedList.size();
        }
        return 0;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // inflater must already be set, because a view is inflated whenever none is passed in for
        // reuse.
        if (view == null) {
            view = this.inflater.inflate(2131558594, viewGroup, false);
        }
        // adItems is read without a null check. This method is reached only for positions below
        // getCount, which is 0 while adItems is null.
        String adName = ((AdItem) this.adItems.get(i)).getAdName();
        ((TextView) view.findViewById(2131363196)).setText(adName);
        return view;
    }

    @Override
    public final Object getItem(int i) {
        // LinkedList.get walks the list, so looking up position i costs time proportional to i.
        return this.adItems.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(2131558595, viewGroup, false);
        }
        LinkedList linkedList = this.adItems;
        if (linkedList != null) {
            String adName = ((AdItem) linkedList.get(i)).getAdName();
            ((TextView) view.findViewById(2131363196)).setText(adName);
        }
        return view;
    }
}
