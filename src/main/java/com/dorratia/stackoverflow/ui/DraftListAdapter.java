/*
 * Shows post drafts in a RecyclerView with one data-bound row layout per draft, and reports taps
 * as a stream of PostDraft values. The caller replaces the contents with setDrafts or removes rows
 * by position, and each change notifies the view so it redraws.
 */
package com.dorratia.stackoverflow.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.databinding.DraftListItemBinding;
import com.dorratia.stackoverflow.models.PostDraft;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class DraftListAdapter extends RecyclerView.Adapter<DraftListAdapter.ViewHolder> {

  private final PublishSubject<PostDraft> mClickSubject = PublishSubject.create();
  private List<PostDraft> mItems = new ArrayList<>();

  public void setDrafts(List<PostDraft> items) {
    mItems.clear();
    // Elements are copied into the adapter's own list, so later changes to the caller's list are
    // not seen.
    mItems.addAll(items);
    notifyDataSetChanged();
  }

  public Observable<PostDraft> getItemClicks() {
    return mClickSubject.hide();
  }

  public void removeAll() {
    // Skips the refresh when the list is already empty.
    if (mItems.size() > 0) {
      mItems.clear();
      notifyDataSetChanged();
    }
  }

  public void removeItem(int position) {
    // An out-of-range position throws from the list before any notification; notifyItemRemoved
    // lets the view animate just that row.
    mItems.remove(position);
    notifyItemRemoved(position);
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    DraftListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
        R.layout.draft_list_item, parent, false);
    ViewHolder vh = new ViewHolder(binding);
    return vh;
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    final PostDraft draft = getItem(position);
    holder.binding.setItem(draft);
    // The draft is captured rather than the position, so taps still report the right draft after
    // removals shift positions.
    holder.itemView.setOnClickListener(v -> mClickSubject.onNext(draft));
  }

  @Override public int getItemCount() {
    return mItems.size();
  }

  public PostDraft getItem(int position) {
    return mItems.get(position);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    private DraftListItemBinding binding;


    public ViewHolder(DraftListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

}
