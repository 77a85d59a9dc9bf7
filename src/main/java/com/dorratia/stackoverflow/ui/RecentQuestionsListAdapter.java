/*
 * Shows browsing history as a RecyclerView list in which a date header row comes before the first
 * item of each run of items browsed on the same calendar day. Items live in mItems and headers in
 * mHeaders, keyed by the index of the item each header precedes. Adapter positions are never
 * stored; getItemViewType, getHeaderFromPosition and getItemFromPosition each recompute them by
 * walking both collections in step, so the three must count the same way. Clicking an item row
 * publishes its BrowsingHistoryItem to subscribers of getItemClicks.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.models.BrowsingHistoryItem;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stackoverflow.utils.Helpers;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecentQuestionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View type ids returned by getItemViewType and tested in onCreateViewHolder; any value other
	 * than ITEM_TYPE_NORMAL gets a header row.
	 */
	private int ITEM_TYPE_NORMAL = 0;
	private int ITEM_TYPE_DATE_HEADER = 1;

    class RecentQuestionViewHolder extends RecyclerView.ViewHolder {

        @Nullable @BindView(R.id.question_list_item_score)          QuestionListItemScoreView scoreView;
        @Nullable @BindView(R.id.question_list_item_title)          TextView titleView;
        @Nullable @BindView(R.id.question_list_item_tags)           TextView tagsView;
        @Nullable @BindView(R.id.question_list_item_time)           TextView postedView;

        View rootView;

        public RecentQuestionViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            ButterKnife.bind(this, rootView);
        }
    }

	class RecentQuestionHeaderViewHolder extends RecyclerView.ViewHolder {

		@Nullable
		@BindView(R.id.achievement_list_item_header_text)
		TextView headerView;

		public RecentQuestionHeaderViewHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);
		}
	}

    /**
     * Clicks are pushed here from the row listeners, and getItemClicks exposes the stream only
     * through hide(), so outside code can observe clicks but cannot emit them.
     */
    private final PublishSubject<BrowsingHistoryItem> mClickSubject = PublishSubject.create();
	private List<BrowsingHistoryItem> mItems = new ArrayList<>();
	/**
	 * Key is an index into mItems, and the value is the date shown in the header row placed just
	 * before that item.
	 */
	private SparseArray<Date> mHeaders = new SparseArray<>();

    /**
     * Appends to the current items rather than replacing them. The header scan then runs over the
     * whole list; indices already holding a header are simply overwritten with the same date.
     */
    public void setItems(List<BrowsingHistoryItem> items) {
        mItems.addAll(items);

		parseItemsForDates();
		notifyDataSetChanged();
    }

    public Observable<BrowsingHistoryItem> getItemClicks() {
        return mClickSubject.hide();
    }

	/**
	 * Nothing is cleared or notified when the list is already empty; with no items, mHeaders has
	 * nothing left to index either.
	 */
	public void removeAll() {
    	if (mItems.size() > 0) {
			mItems.clear();
			mHeaders.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	RecyclerView.ViewHolder vh;
    	View view;

		if (viewType == ITEM_TYPE_NORMAL) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.question_list_item, parent, false);
			vh = new RecentQuestionViewHolder(view);
		} else {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.achievement_list_item_header, parent, false);
			vh = new RecentQuestionHeaderViewHolder(view);
		}

		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	// Header rows display the date in the default locale's date style.
    	if (getItemViewType(position) == ITEM_TYPE_DATE_HEADER) {
			Date date = getHeaderFromPosition(position);
			((RecentQuestionHeaderViewHolder) holder).headerView.setText(
					SimpleDateFormat.getDateInstance().format(date));
		} else {
			BrowsingHistoryItem historyItem = getItemFromPosition(position);
			// Rows are filled from the question cached on the history item, not from fresh data.
			final QuestionDetailItem item = historyItem.getCachedQuestion();
			RecentQuestionViewHolder vh = (RecentQuestionViewHolder) holder;
			vh.scoreView.setText("" + item.getScore());
			vh.titleView.setText(SharedHelpers.htmlEntityDecode(item.getTitle()));
			vh.tagsView.setText(Helpers.concatTags(item.getTags(), 3));
			// The time field from the shared question layout is hidden for history rows.
			vh.postedView.setVisibility(View.GONE);

			if (item.hasAcceptedAnswer())
				vh.scoreView.setHasAcceptedAnswer();
			else if (item.isAnswered())
				vh.scoreView.setHasAnswer();
			else
				vh.scoreView.setAnswerStateNormal();

			// The listener is replaced on every bind, so a recycled row always emits the item it
			// currently shows.
			vh.itemView.setOnClickListener((view) -> {
				mClickSubject.onNext(historyItem);
			});
		}
	}

	@Override
	public int getItemCount() {
		// Every header adds one row. For example, items dated A, A, B give two headers and 3 + 2 =
		// 5 rows: header A, item 0, item 1, header B, item 2.
		return mItems.size() + mHeaders.size();
	}

	@Override
	public int getItemViewType(int position) {
    	// Walks the items, advancing curPos once for an item's header, if it has one, and once for
    	// the item itself. For position 3 in the A, A, B example: item 0 takes positions 0 and 1,
    	// item 1 takes position 2, and the header of item 2 matches 3.
    	int curPos = 0;

		for (int i = 0; i < mItems.size(); i++) {
			if (mHeaders.get(i) != null) {
				if (position == curPos)
					return ITEM_TYPE_DATE_HEADER;
				else
					curPos++;
			}

			if (position == curPos)
				return ITEM_TYPE_NORMAL;
			else
				curPos++;
		}

		// Should never get here
		Helpers.log("Should never get here: RecentQuestionsListAdapter.getItemViewType()");
		return ITEM_TYPE_NORMAL;
	}

	/**
	 * Uses the same walk as getItemViewType but only returns on a header slot; it gives null for
	 * an item position or one beyond the end.
	 */
	public Date getHeaderFromPosition(int position) {
		int curPos = 0;

		for (int i = 0; i < mItems.size(); i++) {
			if (mHeaders.get(i) != null) {
				if (position == curPos)
					return mHeaders.get(i);
				else
					curPos++;
			}

			curPos++;
		}

		return null;
	}

	/**
	 * Counts the header slot before testing, so it can match only item slots. Position 4 in the A,
	 * A, B example gives item 2, while a header position such as 0 never matches and ends in null.
	 */
	public BrowsingHistoryItem getItemFromPosition(int position) {
		int curPos = 0;

		for (int i = 0; i < mItems.size(); i++) {
			if (mHeaders.get(i) != null) {
				curPos++;
			}

			if (position == curPos)
				return mItems.get(i);
			else
				curPos++;
		}

		return null;
	}

	/**
	 * Compares each item's date with the last date that received a header. A header is added
	 * whenever the year, month or day differs in the default time zone. Only adjacent items are
	 * compared, so a day that recurs after a different one gets a second header.
	 */
	private void parseItemsForDates() {
		Calendar lastDate = null;

		for (int i = 0; i < mItems.size(); i++) {
			Date itemDate = mItems.get(i).getBrowsingDate();
			Calendar currentDate = Calendar.getInstance();
			currentDate.setTime(itemDate);

			// The first item always starts a header.
			if (lastDate == null) {
				mHeaders.put(i, currentDate.getTime());
				lastDate = currentDate;
			} else {
				int lastYear = lastDate.get(Calendar.YEAR);
				int lastMonth = lastDate.get(Calendar.MONTH);
				int lastDay = lastDate.get(Calendar.DAY_OF_MONTH);

				int currentYear = currentDate.get(Calendar.YEAR);
				int currentMonth = currentDate.get(Calendar.MONTH);
				int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);

				if (lastYear != currentYear || lastMonth != currentMonth || lastDay != currentDay) {
					mHeaders.put(i, currentDate.getTime());
					lastDate = currentDate;
				}
			}
		}
	}

}
