/*
 * Shows a list of tags as text rows and reports taps as a stream. setTags swaps the whole list and
 * redraws it. Each bound row sends its Tag into a PublishSubject, which getItemClicks exposes
 * read-only through hide(). Subscribers receive only the taps made after they subscribe, since a
 * PublishSubject does not replay.
 */
package com.dorratia.stackoverflow.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratia.stackoverflow.R;
import com.dorratia.stacman.Tag;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class TagSearchAdapter extends RecyclerView.Adapter<TagSearchAdapter.TagViewHolder> {

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TagViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tag_search_list_item_textview);
        }
    }

    private final PublishSubject<Tag> mClickSubject = PublishSubject.create();
    
    List<Tag> mTags = new ArrayList<>();

    public void setTags(List<Tag> tags) {
        // The caller's list is kept by reference, so a null list would fail in getItemCount.
        mTags = tags;
        notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.tag_search_list_item, parent, false);
        return new TagViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        final Tag tag = mTags.get(position);
        holder.textView.setText(tag.getName());
        // The listener is set again on every bind, so a recycled row sends the tag of its current
        // position and not the tag of an earlier one.
        holder.itemView.setOnClickListener(view -> {
            mClickSubject.onNext(tag);
        });
    }

    @Override
    public int getItemCount() {
        return mTags.size();
    }

    public Observable<Tag> getItemClicks() {
        return mClickSubject.hide();
    }
}
