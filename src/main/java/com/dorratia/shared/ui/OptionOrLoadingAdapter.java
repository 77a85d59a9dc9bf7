package com.dorratia.shared.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Simple adapter designed to behave normally if it has items, or provide a
 * "Loading ..." item if it doesn't. Only works for lists that don't currently
 * support other views besides "Loading".
 *
 * @param <T> the item type
 */
public abstract class OptionOrLoadingAdapter<T> extends ArrayAdapter<T> {

    private static final int ITEM_TYPE_NORMAL = 0;
    private static final int ITEM_TYPE_LOADING = 1;

    public OptionOrLoadingAdapter(Context context,
                                  int resource,
                                  int textViewResourceId,
                                  List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public OptionOrLoadingAdapter(Context context,
                                  int textViewResourceId,
                                  List<T> objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * One normal type plus one loading type; this count must cover both values that
     * getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Decides what kind of view to display. No items = LOADING item
     */
    @Override
    public int getItemViewType(int position) {
        // Uses super.getCount() because this class's getCount() never returns 0. The position is
        // ignored, so either every row is normal or the single row is loading.
        return super.getCount() == 0
                ? ITEM_TYPE_LOADING
                : ITEM_TYPE_NORMAL;
    }

    /**
     * Is this position a loading item?
     */
    public boolean isItemLoading(int position) {
        return getItemViewType(position) == ITEM_TYPE_LOADING;
    }

    /**
     * False because the loading row must not be clickable, which makes the list ask isEnabled for
     * each position.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isItemLoading(position);
    }

    /**
     * If we have no items, return 1.
     */
    @Override
    public int getCount() {
        // An empty list still shows the loading row: 0 items gives 1, and 5 items gives 5.
        int count = super.getCount();
        return count == 0 ? 1 : count;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
