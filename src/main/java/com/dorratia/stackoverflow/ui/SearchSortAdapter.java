/*
 * Feeds a sort spinner from two lists: the default sort names from resources, and the same names
 * with the "relevant" sort put first for searches. getCount, getItem and getPosition read
 * whichever list mIsSearching selects, and setIsSearching flips the flag and tells the spinner to
 * rebind. Because "relevant" takes index 0 while searching, each default sort moves one position
 * when the mode changes.
 */
package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;

import com.dorratia.stackoverflow.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//This is telling the spinner to use either the regular list, or the list of search options, depending
//on whether we're searching.
public class SearchSortAdapter extends ArrayAdapter<String> {

    private List<String> mObjects;
    private List<String> mObjectsWhileSearching;
    private boolean mIsSearching;

    /**
     * The only way to build the adapter, since the constructor is private. With defaults
     * {"A","B"}, the search list becomes {relevant, "A", "B"}.
     */
    public static SearchSortAdapter fromResources(Context ctx) {
        List<String> defaultSorts = Arrays.asList(ctx.getResources().getStringArray(R.array.default_sorts_array));
        List<String> whileSearching = new ArrayList<>();
        whileSearching.add(ctx.getResources().getString(R.string.sort_relevant));
        whileSearching.addAll(defaultSorts);

        return new SearchSortAdapter(ctx, android.R.layout.simple_spinner_item, defaultSorts, whileSearching);
    }

    private SearchSortAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<String> defaultObjects, @NonNull List<String> searchingObjects) {
        // The base class gets the default list, but the overrides below read the two fields
        // instead of the base storage.
        super(context, resource, defaultObjects);
        mObjects = defaultObjects;
        mObjectsWhileSearching = searchingObjects;
    }

    @Override
    public int getCount() {
        return mIsSearching ? mObjectsWhileSearching.size() : mObjects.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return mIsSearching ? mObjectsWhileSearching.get(position) : mObjects.get(position);
    }

    @Override
    public int getPosition(@Nullable String item) {
        // Returns -1 when the item is not in the active list, for example the "relevant" name
        // while not searching.
        return mIsSearching ? mObjectsWhileSearching.indexOf(item) : mObjects.indexOf(item);
    }

    public void setIsSearching(boolean isSearching) {
        mIsSearching = isSearching;
        notifyDataSetChanged();
    }

    public boolean getIsSearching() {
        return mIsSearching;
    }
}
