/*
 * Feeds a RecyclerView a list of questions, optionally preceded by a search header row and, during
 * a search with no results, by a no-results row. mHasSearchHeader and mIsInSearch drive the
 * position mapping, so getItemViewType, getItemCount and getItemAt must agree, and the update
 * methods send notifications that match those counts. On attach it injects its event bus and data
 * manager, loads the logged-in user's favourite and ignored tags to tint or fade rows, and
 * registers on the bus; detaching unregisters it. Header and no-results rows are announced as bus
 * events carrying their views, and row clicks are published through getItemClicks.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.QuestionSearchHeaderCreatedEvent;
import com.dorratia.stackoverflow.core.events.QuestionSearchNoResultsViewCreatedEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stackoverflow.utils.Helpers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class QuestionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * View type codes returned by getItemViewType and matched in onCreateViewHolder and
   * onBindViewHolder.
   */
  private int ITEM_TYPE_NORMAL = 0;
  private int ITEM_TYPE_SEARCH_HEADER = 1;
  private int ITEM_TYPE_NO_RESULTS = 2;
  /**
   * The no-arg constructor keeps this true, which reserves position 0 for the header.
   */
  private boolean mHasSearchHeader = true;
  /**
   * Emits the bound item on each row click; outside code sees it only through getItemClicks.
   */
  private final PublishSubject<QuestionListItem> mClickSubject = PublishSubject.create();

  private ArrayList<QuestionListItem> mQuestions = new ArrayList<>();
  /**
   * Only matters with a header; changing it sends no notification, so set it before calling
   * updateQuestions or clearQuestions.
   */
  private boolean mIsInSearch;
  /**
   * Null until onAttachedToRecyclerView injects it.
   */
  @Inject Bus mEventBus;
  @Inject SODataManager mDbManager;

  /**
   * Replaced wholesale when the user loads; onBindViewHolder reads them to tint or fade rows.
   */
  private List<String> mFavTags = new ArrayList<>();
  private List<String> mIgnoredTags = new ArrayList<>();

  public QuestionsListAdapter() { }

  public QuestionsListAdapter(boolean hasSearch) {
    this();
    mHasSearchHeader = hasSearch;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Must run before the mDbManager and mEventBus uses below, which are null until then.
    SOApp.get(recyclerView.getContext()).getDataComponent().inject(this);

    // Loads the user on an io thread and applies the tags on the main thread, then redraws every
    // row. On error the message is only logged, and the tag lists keep their previous values.
    mDbManager.getLoggedInUser()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(user -> {
          // Compared by reference; an anonymous user gets empty lists, so no row is tinted or
          // faded.
          if (user == LoggedInUser.ANONYMOUS) {
            mFavTags = new ArrayList<>();
            mIgnoredTags = new ArrayList<String>();
          } else {
            mFavTags = Arrays.asList(user.getFavoriteTags());
            mIgnoredTags = Arrays.asList(user.getIgnoredTags());
          }
          notifyDataSetChanged();
        },
            throwable -> {
              Helpers.log(throwable.getMessage());
            }
        );

    mEventBus.register(this);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    mEventBus.unregister(this);
  }

  /**
   * Replaces the whole list and redraws everything without item animations.
   */
  public void setQuestions(List<QuestionListItem> questions) {
    mQuestions.clear();
    mQuestions.addAll(questions);
    notifyDataSetChanged();
  }

  public void updateQuestions(List<QuestionListItem> questions) {
    // An empty list also drops the header outside a search, which clearQuestions announces.
    if (questions.isEmpty()) {
      clearQuestions();
      return;
    }

    // With a header, old rows start at position 1, e.g. 5 old questions remove positions 1 to 5;
    // an empty list removes the single slot at 1 that the no-results row takes.
    if (mHasSearchHeader) {
      if (mQuestions.size() > 0) {
        notifyItemRangeRemoved(1, mQuestions.size());
      }
      else {
        notifyItemRemoved(1);
      }
    }
    else {
      notifyItemRangeRemoved(0, mQuestions.size());
    }


    mQuestions.clear();
    mQuestions.addAll(questions);

    // New rows go in at the same offset the old ones left from.
    if (mHasSearchHeader) {
      notifyItemRangeInserted(1, questions.size());
    }
    else {
      notifyItemRangeInserted(0, questions.size());
    }
  }

  public void addQuestions(List<QuestionListItem> questions) {
    // With a header, the + 1 skips the header row: with 10 questions, new items start at position 11.
    int start = mQuestions.size() + (mHasSearchHeader ? 1 : 0);
    int added = 0;

    for (QuestionListItem q : questions) {
      // contains uses equals, so items already listed, or repeated in the input, are skipped and
      // not counted in added.
      if (!mQuestions.contains(q)) {
        mQuestions.add(q);
        added++;
      }
    }

    if (added > 0) {
      notifyItemRangeInserted(start, added);
    }
  }

  public void clearQuestions() {
    // An empty list only redraws a search's no-results row, which names the new query.
    int questionsCount = mQuestions.size();
    // With a header, 4 questions in a search remove positions 1 to 4 and insert the no-results row
    // at 1 (count 2); outside a search all 5 rows, header included, go (count 0).
    if (questionsCount > 0) {
      mQuestions.clear();
      if (mHasSearchHeader) {
        notifyItemRangeRemoved(mIsInSearch ? 1 : 0, mIsInSearch ? questionsCount : questionsCount + 1);

        if (mIsInSearch) {
          notifyItemInserted(1);
        }
      }
    } else if (mHasSearchHeader && mIsInSearch) {
      notifyItemChanged(1);
    }
  }

  public void setIsSearching(boolean isSearching) {
    mIsInSearch = isSearching;
  }

  public boolean getIsSearching() {
    return mIsInSearch;
  }

  /**
   * Returns a fresh array, so changing it does not alter the adapter's list.
   */
  public QuestionListItem[] getItems() {
    QuestionListItem[] items = new QuestionListItem[mQuestions.size()];
    mQuestions.toArray(items);
    return items;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder vh;

    if (viewType == ITEM_TYPE_NORMAL) {
      View view = LayoutInflater
          .from(parent.getContext())
          .inflate(R.layout.question_list_item, parent, false);

      QuestionViewHolder qVh = new QuestionViewHolder(view);

      vh = qVh;
    }
    else if (viewType == ITEM_TYPE_SEARCH_HEADER) {
      View view = LayoutInflater
          .from(parent.getContext())
          .inflate(R.layout.question_search_header, parent, false);

      vh = new QuestionsListAdapter.SearchHeaderViewHolder(view);
    }
    else if (viewType == ITEM_TYPE_NO_RESULTS) {
      View view = LayoutInflater
          .from(parent.getContext())
          .inflate(R.layout.question_search_no_results, parent, false);

      vh = new NoResultsViewHolder(view);
    }
    else {
      // Unreachable while getItemViewType only returns the three codes above.
      throw new IllegalArgumentException("I don't know item view type: " + viewType);
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder.getItemViewType() == ITEM_TYPE_NORMAL) {
      QuestionViewHolder qVH = (QuestionViewHolder) holder;
      // getItemAt takes the header offset into account.
      final QuestionListItem item = getItemAt(position);

      qVH.scoreView.setText(item.getScore() + "");
      qVH.titleView.setText(SharedHelpers.htmlEntityDecode(item.getTitle()));
      qVH.tagsView.setText(Helpers.concatTags(item.getTags(), 3));
      // Last activity is preferred; the creation date is the fallback when there is none.
      Date displayDate;
      if (item.getLastActivityDate() != null) {
        displayDate = item.getLastActivityDate();
      }
      else {
        displayDate = item.getCreationDate();
      }
      qVH.postedView.setText(DateUtils.getRelativeTimeSpanString(displayDate.getTime(), System.currentTimeMillis(), 0));

      // Stops at the first tag that is favourite or ignored, so order matters: tags [a, b] with a
      // ignored and b favourite give a faded, untinted row.
      boolean hasIgnored = false;
      boolean hasFavorite = false;
      for (String t : item.getTags()) {
        // Prioritize favorites
        if (mFavTags.contains(t)) {
          hasFavorite = true;
          break;
        }
        if (mIgnoredTags.contains(t)) {
          hasIgnored = true;
          break;
        }
      }

      // Both branches set the value because holders are recycled; a reused row would otherwise
      // keep the previous item's alpha or background.
      if (hasIgnored) {
        qVH.rootView.setAlpha(0.35f);
      }
      else {
        qVH.rootView.setAlpha(1f);
      }

      if (hasFavorite) {
        qVH.rootView.setBackgroundResource(R.color.question_list_item_background_favorite_tag);
      }
      else {
        qVH.rootView.setBackgroundResource(0);
      }

      // An accepted answer takes precedence over the plain answered look.
      if (item.hasAcceptedAnswer()) {
        qVH.scoreView.setHasAcceptedAnswer();
      }
      else if (item.isAnswered()) {
        qVH.scoreView.setHasAnswer();
      }
      else {
        qVH.scoreView.setAnswerStateNormal();
      }

      // Reset on every bind, so the listener always sends the item currently shown.
      holder.itemView.setOnClickListener(view -> {
        mClickSubject.onNext(item);
      });
    }
    else if (holder.getItemViewType() == ITEM_TYPE_SEARCH_HEADER) {
      QuestionsListAdapter.SearchHeaderViewHolder vh = (QuestionsListAdapter.SearchHeaderViewHolder)holder;
      // Fires on every bind of the header, so subscribers may receive the same view more than
      // once.
      mEventBus.post(new QuestionSearchHeaderCreatedEvent(vh.itemView));
    }
    else if (holder.getItemViewType() == ITEM_TYPE_NO_RESULTS) {
      NoResultsViewHolder vh = (NoResultsViewHolder)holder;
      mEventBus.post(new QuestionSearchNoResultsViewCreatedEvent(vh.itemView));
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Header
    if (mHasSearchHeader && position == 0) {
      return ITEM_TYPE_SEARCH_HEADER;
    }
    // Empty search results view
    else if (mHasSearchHeader && mIsInSearch && position == 1 && mQuestions.size() == 0) {
      return ITEM_TYPE_NO_RESULTS;
    }
    // Normal item
    else {
      return ITEM_TYPE_NORMAL;
    }
  }

  /**
   * Only valid for question positions; with a header, position 0 would ask for index -1.
   */
  public QuestionListItem getItemAt(int position) {
    return mHasSearchHeader ? mQuestions.get(position - 1) : mQuestions.get(position);
  }

  @Override
  public int getItemCount() {
    // With a header: 0 questions give 2 rows in a search and 0 rows otherwise; n questions give n
    // + 1. Without a header the count is n.
    if (mHasSearchHeader) {
      if (mIsInSearch) {
        // Search header + no results
        return (mQuestions.size() == 0) ? 2 : mQuestions.size() + 1;
      }
      else {
        // 0 = no search header
        return (mQuestions.size() == 0) ? 0 : mQuestions.size() + 1;
      }
    }
    else {
      return mQuestions.size();
    }
  }

  /**
   * Empty holders; whoever handles the bus events fills in their views.
   */
  public class SearchHeaderViewHolder extends RecyclerView.ViewHolder {

    public SearchHeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  public class NoResultsViewHolder extends RecyclerView.ViewHolder {

    public NoResultsViewHolder(View itemView) {
      super(itemView);
    }
  }

  public class QuestionViewHolder extends RecyclerView.ViewHolder {

    /**
     * The item view itself; onBindViewHolder sets its alpha and background.
     */
    View rootView;

    @Nullable @BindView(R.id.question_list_item_score) QuestionListItemScoreView scoreView;
    @Nullable @BindView(R.id.question_list_item_title) TextView titleView;
    @Nullable @BindView(R.id.question_list_item_tags) TextView tagsView;
    @Nullable @BindView(R.id.question_list_item_time) TextView postedView;


    public QuestionViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;

      ButterKnife.bind(this, rootView);
    }
  }

  public Observable<QuestionListItem> getItemClicks() {
    // hide stops callers from casting back to the subject and pushing items into it.
    return mClickSubject.hide();
  }
}
