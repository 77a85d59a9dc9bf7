/*
 * A RecyclerView adapter that shows InboxItem entries through the data-bound inbox_list_item
 * layout and reports taps as a stream. setItems replaces the whole list and redraws every row.
 * onBindViewHolder hands the item to the holder's binding and sets a click listener that pushes
 * that item into a PublishSubject, and getItemClicks exposes that subject to callers as a plain
 * Observable.
 */
package com.dorratia.stackoverflow.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.databinding.InboxListItemBinding;
import com.dorratia.stacman.InboxItem;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class InboxListAdapter extends RecyclerView.Adapter<InboxListAdapter.InboxViewHolder> {

    private List<InboxItem> mItems = new ArrayList<>();
    private final PublishSubject<InboxItem> mClickSubject = PublishSubject.create();

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list do not
     * show until setItems is called again. Passing null makes addAll throw after the old items
     * have already been cleared.
     */
    public void setItems(List<InboxItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public Observable<InboxItem> getItemClicks() {
        // hide() returns an Observable that cannot be cast back to the subject to emit items. A
        // PublishSubject delivers only clicks made after a caller subscribes.
        return mClickSubject.hide();
    }

    @Override
    public InboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InboxListItemBinding inboxBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.inbox_list_item, parent, false);
        InboxViewHolder vh = new InboxViewHolder(inboxBinding);
        return vh;
    }

    @Override
    public void onBindViewHolder(InboxViewHolder holder, int position) {
        final InboxItem item = mItems.get(position);
        holder.binding.setItem(item);
        // The listener is replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(v -> mClickSubject.onNext(item));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class InboxViewHolder extends RecyclerView.ViewHolder {
        private InboxListItemBinding binding;

        public InboxViewHolder(InboxListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
