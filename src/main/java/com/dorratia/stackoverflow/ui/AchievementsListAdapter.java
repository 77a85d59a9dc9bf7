/*
 * Displays achievements in a RecyclerView, grouped under date headers for today, yesterday, last
 * week and older. setItems sorts the achievements and splits them into date buckets. It then
 * merges entries that share a link and title, drops zero-reputation rows, and stores a flat row
 * list plus one BucketHeader per bucket. Adapter positions interleave headers and rows, and
 * getBucketHeaderForPosition and getRealPositionForRow translate between the two on each lookup.
 * Taps on item rows are published through getItemClicks.
 */
package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.databinding.AchievementListItemBinding;
import com.dorratia.stackoverflow.viewmodels.AchievementListViewItem;
import com.dorratia.stacman.Achievement;

import de.priratia.bite.Bite;
import de.priratia.bite.SpecializedBites.Grouping;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Named;

public class AchievementsListAdapter extends RecyclerView.Adapter<AchievementsListAdapter.AchievementViewHolder> {

  /**
   * Clicks on item rows are pushed here, and getItemClicks exposes it with hide so subscribers can
   * only observe, not emit.
   */
  private final PublishSubject<AchievementListViewItem> mClickSubject = PublishSubject.create();
  /**
   * Flat list of item rows with no headers, in bucket order; adapter positions map into it through
   * getRealPositionForRow.
   */
  private List<AchievementListViewItem> mItems = new ArrayList<>();
  /**
   * One header per date bucket, recording the mItems index of that bucket's first row; null until
   * the first setItems.
   */
  private ArrayList<BucketHeader> headerItems;
  /**
   * Built lazily on first use after each setItems, so bucket boundaries follow the day of the
   * latest call.
   */
  private ArrayList<Long> dateBucketStartTimes;

  /**
   * Set by injection in the constructor and applied to each header view as it is created, so the
   * adapter must be constructed with a context whose app provides the data component.
   */
  @Inject @Named("Roboto-Medium") Typeface mRobotoMedium;

  public AchievementsListAdapter(Context ctx) {
    SOApp.get(ctx).getDataComponent().inject(this);
  }

  /**
   * Replaces all content: old rows are cleared and bucket start times are reset so they are
   * recomputed from the current day while regrouping.
   */
  public void setItems(List<Achievement> items) {
    mItems.clear();
    dateBucketStartTimes = null;
    sortItemsAndPrepareHeaders(items);
  }

  public Observable<AchievementListViewItem> getItemClicks() {
    return mClickSubject.hide();
  }

  @Override public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    AchievementViewHolder vh;

    if (viewType == 0) {
      AchievementListItemBinding achievementItemBinding =
          DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
              R.layout.achievement_list_item,
              parent,
              false);
      vh = new AchievementViewHolder(achievementItemBinding);
    } else {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.achievement_list_item_header, parent, false);
      TextView tv = (TextView) v.findViewById(R.id.achievement_list_item_header_text);
      tv.setTypeface(mRobotoMedium);
      vh = new AchievementViewHolder(v);
    }

    return vh;
  }

  @Override public void onBindViewHolder(AchievementViewHolder holder, int position) {
    if (getItemViewType(position) == 1) {
      // Header rows show only the bucket label, while item rows are mapped back to an mItems index
      // by subtracting the headers above them.
      holder.headerView.setText(getLabelForBucketId((getBucketHeaderForPosition(position).getBucketId())));
    } else {
      final AchievementListViewItem item = mItems.get(getRealPositionForRow(position));
      holder.binding.setItem(item);
      // The listener captures the item rather than the position, so a click reports the item this
      // row was bound to.
      holder.itemView.setOnClickListener(view -> mClickSubject.onNext(item));
    }
  }

  @Override public int getItemCount() {
    // Before the first setItems headerItems is null, so the count is zero and no position lookup
    // that walks headerItems is reached.
    int i = (headerItems == null) ? 0 : headerItems.size();
    return mItems.size() + i;
  }

  @Override public int getItemViewType(int position) {
    // 1 marks a header row and 0 an item row; onCreateViewHolder and onBindViewHolder branch on
    // these values.
    return getBucketHeaderForPosition(position) == null ? 0 : 1;
  }

  /**
   * Counts header rows strictly before position and subtracts them; each check rescans
   * headerItems. With headers at positions 0 and 3, position 4 has two headers before it and maps
   * to mItems index 2.
   */
  protected int getRealPositionForRow(int position) {
    int numHeadersShown = 0;
    int i = 0;
    while (i < position) {
      if (getBucketHeaderForPosition(i)!= null) {
        numHeadersShown++;
      }
      i++;
    }

    return position - numHeadersShown;
  }

  /**
   * A header for bucket k sits at its first item index plus k, because k earlier headers push it
   * down. With two rows today and three older, the headers are (0, first 0) and (3, first 2),
   * landing at positions 0 and 3; any other position returns null.
   */
  private BucketHeader getBucketHeaderForPosition(int position) {

    BucketHeader result = null;

    int headersSoFarCount = 0;
    for (BucketHeader header : headerItems) {
      if (position == header.getFirstItemIndex() + headersSoFarCount) {
        result = header;
        break;
      }
      headersSoFarCount++;
    }
    return result;
  }

  private void sortItemsAndPrepareHeaders(List<Achievement> achievementItems) {

    // Sorting on the negated creation time puts newer achievements first, and the rows are then
    // split into date buckets by getBucketIdForDate.
    Bite<Grouping<Integer, Achievement>> temporalGroupings = Bite.from(achievementItems)
        .sortBy(achievement -> -achievement.getCreationDate().getTime())
        .groupBy(achievement -> getBucketIdForDate(achievement.getCreationDate()));

    ArrayList<AchievementListViewItem> listItems = new ArrayList<>();
    headerItems = new ArrayList<>();

    for (Grouping<Integer, Achievement> group : temporalGroupings) {

      // achievements sharing link and title are merged into a single list item
      ArrayList<AchievementListViewItem> theseItems = group
          .groupBy(achievement -> (achievement.getLink() + achievement.getTitle()).hashCode())
          .map(achievements -> achievements.count() == 1L
              ? new AchievementListViewItem(achievements.first())
              : new AchievementListViewItem(achievements.toArrayList()))
          .toArrayList();

    Iterator<AchievementListViewItem> it = theseItems.iterator();

      // drop items without any reputation change
      while(it.hasNext()) {
        AchievementListViewItem item = it.next();
        // Items whose display reputation is null are kept; only an explicit zero is removed.
        if (item.getDisplayReputation() != null && item.getDisplayReputation() == 0) {
          it.remove();
        }
      }

  // The header records how many rows precede this bucket, which is where its first row lands in
  // mItems.
  headerItems.add(new BucketHeader(group.getKey(), listItems.size()));

      listItems.addAll(theseItems);

    }

    mItems.addAll(listItems);
    // A full refresh is used because the row count, the view types and the header positions may
    // all change.
    notifyDataSetChanged();
  }

  // bucket IDs: 0 - today, 1 - yesterday, 2 - last week, 3 - older
  private int getBucketIdForDate(Date itemDate) {
    // Start times are computed once per setItems and reused for every item in that pass.
    if (dateBucketStartTimes == null) {
      setupDateBuckets();
    }

    int ticker = 0;
    for (Long startTime : dateBucketStartTimes) {
      // Start times run newest first, so the first one the item is strictly later than gives its
      // bucket, and an item exactly at a start time falls into the next, older bucket. An item at
      // 10:00 yesterday is not after today's start but is after yesterday's, giving 1.
      if (itemDate.getTime() > startTime) {
        return ticker;
      }
      ticker++;
    }
    // Anything not after the earliest start, six days before today, is older.
    return 3;
  }

  private String getLabelForBucketId(int bucketId) {
    // Ids outside 0 to 3 are labelled Unknown.
    String s = "Unknown";
    switch (bucketId) {
      case 0:
        s = "Today";
        break;
      case 1:
        s = "Yesterday";
        break;
      case 2:
        s = "Last Week";
        break;
      case 3:
        s = "Older";
        break;
    }

    return s;
  }

  private void setupDateBuckets() {
    // starting from today and moving backwards
    dateBucketStartTimes = new ArrayList<>();

    // The calendar day used for the boundaries is taken from the current time read in UTC.
    Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    Calendar today = new GregorianCalendar(rightNow.get(Calendar.YEAR), rightNow.get(Calendar.MONTH),
        rightNow.get(Calendar.DAY_OF_MONTH));
    today.setTimeZone(TimeZone.getTimeZone("UTC"));

    // we know that the first bucket will start at midnight of this day
    dateBucketStartTimes.add(today.getTime().getTime());
    // now we go back a day
    today.add(Calendar.DAY_OF_MONTH, -1);
    dateBucketStartTimes.add(today.getTime().getTime());
    // go back five more days for the last week bucket
    today.add(Calendar.DAY_OF_MONTH, -5);
    dateBucketStartTimes.add(today.getTime().getTime());
  }


  /**
   * Holds either a data-bound item row or a header row; only the field matching the constructor
   * used is set, and the other stays null.
   */
  public class AchievementViewHolder extends RecyclerView.ViewHolder {

    private AchievementListItemBinding binding;
    private TextView headerView;

    public AchievementViewHolder(AchievementListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public AchievementViewHolder(View headerView) {
      super(headerView);
      this.headerView = (TextView) headerView.findViewById(R.id.achievement_list_item_header_text);
    }
  }

  /**
   * Pairs a bucket id with the mItems index of the bucket's first row.
   */
  public class BucketHeader {
    private int bucketId;
    private int firstItem;

    public BucketHeader(int bucketId, int firstItem) {
      this.bucketId = bucketId;
      this.firstItem = firstItem;
    }

    public int getBucketId() {
      return bucketId;
    }

    public int getFirstItemIndex() {
      return firstItem;
    }
  }
}
