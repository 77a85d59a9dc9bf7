/*
 * Shows job items in a RecyclerView with one data-bound row per entry. onCreateViewHolder inflates
 * the row through DataBinding and keeps the binding in the holder, and onBindViewHolder hands the
 * job at that position to the binding. setJobs replaces the list and redraws everything.
 */
package com.dorratia.stackoverflow.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.databinding.QuestionListItemJobItemBinding;
import com.dorratia.stackoverflow.models.JobItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionsListJobsAdapter extends RecyclerView.Adapter<QuestionsListJobsAdapter.ViewHolder> {
  private ArrayList<JobItem> mJobs = new ArrayList<>();

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    QuestionListItemJobItemBinding jobBinding = DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()),
        R.layout.question_list_item_job_item, parent, false);

    ViewHolder vh = new ViewHolder(jobBinding);

    return vh;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    JobItem item = mJobs.get(position);
    // The binding fills the row's views from the job.
    holder.binding.setJob(item);
  }

  @Override
  public int getItemCount() {
    return mJobs.size();
  }

  public void setJobs(List<JobItem> jobs) {
    mJobs.clear();
    mJobs.addAll(jobs);
    notifyDataSetChanged();
  }

  /**
   * Returns the live backing list, so changes made through it reach the adapter without any
   * notification.
   */
  public ArrayList<JobItem> getItems() {
    return mJobs;
  }

  /**
   * Sends no change notification; the rows on screen change only when the adapter is next
   * notified, for example by setJobs.
   */
  public void clearItems() {
    mJobs.clear();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    private QuestionListItemJobItemBinding binding;

    public ViewHolder(QuestionListItemJobItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
