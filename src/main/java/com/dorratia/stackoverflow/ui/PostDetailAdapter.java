/*
 * Turns one question and its answers into the rows of a RecyclerView and handles what the user
 * does on those rows. mPosts holds the question at index 0 and the answers after it. Each post
 * takes one row, plus one row per visible comment, plus a show-all row when it has hidden comments
 * or can take new ones; a trailing add-answer row follows when mCanAnswer is set. No positions are
 * stored: every lookup walks mPosts again, so a change to a post's comments or flags moves every
 * later row. Votes, accepts and favorites update the post locally first, call QuestionsService,
 * and roll the local change back on error. Taps on edit, flag, close, comments and users are sent
 * out through Observables. setQuestion must run before setAnswers or addAnswer, because both read
 * mPosts.get(0).
 */
package com.dorratia.stackoverflow.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.StackAPIError;
import com.dorratia.stackoverflow.api.StackAPIThrowable;
import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.api.io.CommentVoteParameters;
import com.dorratia.stackoverflow.api.io.PostVoteParameters;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.PrizmEvents;
import com.dorratia.stackoverflow.core.events.PromptForLoginEvent;
import com.dorratia.stackoverflow.core.events.ShowSnackBarMessageEvent;
import com.dorratia.stackoverflow.databinding.AnswerViewItemBinding;
import com.dorratia.stackoverflow.databinding.PostViewItemCommentBinding;
import com.dorratia.stackoverflow.databinding.QuestionViewItemBinding;
import com.dorratia.stackoverflow.models.AnswerDetailItem;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.PostDetailItem;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.Sites;
import com.dorratia.stackoverflow.viewmodels.CommentViewModel;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;
import com.dorratia.stacman.Comment;
import com.dorratia.stacman.ShallowUser;
import com.dorratia.stacman.User;
import com.dorratia.stacman.UserType;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class PostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Added to a comment's creation time in onCreateActionMode. Once the current time passes that
     * sum, an owner who is not a moderator loses the edit item.
     */
    private static final int COMMENT_EDIT_WINDOW_MS = 300000; // 5 minutes
    private Context mContext;
    /**
     * Passed to PrizmEvents.trackVoteEvent when a post gets a new up or down vote. Undoing a vote
     * does not use it.
     */
    private Prizm mPrizm;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. The five values must stay distinct, or a row would be inflated and cast as
     * the wrong holder.
     */
    private int ITEM_TYPE_QUESTION = 0;
    private int ITEM_TYPE_ANSWER = 1;
    private int ITEM_TYPE_COMMENT = 2;
    private int ITEM_TYPE_SHOW_ALL_COMMENTS = 3;
    private int ITEM_TYPE_ADD_ANSWER = 4;
    /**
     * Pixel size read once from a dimension resource. It is the starting size when the score is
     * fitted to its view, and the size an answer row goes back to each time it is bound.
     */
    private int mScoreTextSizePreferred;
    /**
     * Each subject gets events from a click handler in this adapter. The public getters expose
     * them through hide(), so a subscriber cannot cast back to the subject and emit its own
     * events.
     */
    private final PublishSubject<SOPostItem> mShowAllCommentsClickSubject = PublishSubject.create();
    private final PublishSubject<SOPostItem> mAddResumeAnswerClickSubject = PublishSubject.create();
    private final PublishSubject<SOPostItem> mEditClickSubject = PublishSubject.create();
    private final PublishSubject<SOPostItem> mAddCommentClickSubject = PublishSubject.create();
    private final PublishSubject<SOPostItem> mFlagClickSubject = PublishSubject.create();
    private final PublishSubject<SOPostItem> mCloseClickSubject = PublishSubject.create();
    private final PublishSubject<CommentViewModel> mCommentClickSubject = PublishSubject.create();
    private final PublishSubject<ShallowUser> mUserClickSubject = PublishSubject.create();
    /**
     * Index 0 is the question and the rest are answers in display order. Every row position is
     * worked out from this list on demand, so changing it without a notify call leaves
     * RecyclerView out of step.
     */
    private List<SOPostItem> mPosts = new ArrayList<>();
    private QuestionsService mQuestionsService;
    private Bus mEventBus;
    /**
     * Ids of comments upvoted through this adapter's menu. Only these comments get the undo-vote
     * menu item. An id is added when the vote is sent and removed if the request fails.
     */
    private ArrayList<Integer> mJustUpvotedComments;
    /**
     * Copied from the question in setQuestion. When true, getItemCount adds one row and
     * getItemViewType treats the last position as the add-answer button.
     */
    private boolean mCanAnswer;
    /**
     * Chooses the add-answer button's label. Only the last row is rebound when it changes.
     */
    private boolean mHasAnswerDraft;
    /**
     * Read only while binding question and answer rows: the post id is handed to the web view only
     * while this is true. Changing it does not rebind rows already on screen.
     */
    private boolean mAwaitingPostScroll;
    /**
     * Null means no one is logged in. Presenter checks this before voting or favoriting, and every
     * QuestionsService call reads its API key. Answers built in setAnswers, addAnswer and
     * updateAnswer receive the value it has at that moment.
     */
    private LoggedInUser mUser;
    /**
     * Null when the question has no owner or no owner id. onAcceptAnswer compares it with the
     * logged-in user, and each answer gets it when it is built.
     */
    private Integer mQuestionOwnerId;

    /**
     * The context is kept for dialogs and text measuring. The preferred score size is read from
     * resources here, once.
     */
    public PostDetailAdapter(Context c, QuestionsService questionsService, Bus eventBus, Prizm prizm) {
        mContext = c;
        mQuestionsService = questionsService;
        mEventBus = eventBus;
        mPrizm = prizm;
        mJustUpvotedComments = new ArrayList<>();
        mScoreTextSizePreferred = c.getResources().getDimensionPixelSize(R.dimen.post_view_item_score_pref_textsize);
    }

    /**
     * Emits the post whose show-all button was tapped. showAllCommentsOnPost is the adapter method
     * that expands a post and notifies the new comment rows.
     */
    public Observable<SOPostItem> getShowAllCommentsClicks() {
        return mShowAllCommentsClickSubject.hide();
    }

    /**
     * Emits the question, mPosts.get(0), whenever the add or continue answer button is tapped,
     * whatever the draft state.
     */
    public Observable<SOPostItem> getAddResumeAnswerClicks() {
        return mAddResumeAnswerClickSubject.hide();
    }

    /**
     * Emits the post passed to Presenter.onEdit from a bound layout.
     */
    public Observable<SOPostItem> getEditPostClicks() {
        return mEditClickSubject.hide();
    }

    /**
     * Emits the post whose add-comment button was tapped in its show-all row.
     */
    public Observable<SOPostItem> getAddCommentClicks() {
        return mAddCommentClickSubject.hide();
    }

    /**
     * Emits the post passed to Presenter.onFlag.
     */
    public Observable<SOPostItem> getFlagClicks() {
        return mFlagClickSubject.hide();
    }

    /**
     * Emits the post passed to Presenter.onClose.
     */
    public Observable<SOPostItem> getCloseClicks() {
        return mCloseClickSubject.hide();
    }

    /**
     * Emits the comment passed to Presenter.onCommentClick. A subscriber can pair it with
     * generateCommentClickCallback to open the comment menu.
     */
    public Observable<CommentViewModel> getCommentClicks() {
        return mCommentClickSubject.hide();
    }

    /**
     * Emits the user passed to Presenter.onUserClick from a bound layout.
     */
    public Observable<ShallowUser> getUserClicks() {
        return mUserClickSubject.hide();
    }

    /**
     * Only rows bound after this call see the new value. Nothing is notified here.
     */
    public void setIsAwaitingPostScroll(boolean waitingForScroll) {
        mAwaitingPostScroll = waitingForScroll;
    }

    /**
     * Question, answer and comment rows are inflated through data binding so their layouts can
     * call Presenter. The show-all and add-answer rows are inflated plainly and their views are
     * found by id. An unknown type throws rather than returning null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == ITEM_TYPE_QUESTION) {
            QuestionViewItemBinding binding = DataBindingUtil.inflate(LayoutInflater
                    .from(parent.getContext()), R.layout.question_view_item, parent, false);
            vh = new QuestionViewHolder(binding);
        } else if (viewType == ITEM_TYPE_ANSWER) {
            AnswerViewItemBinding binding = DataBindingUtil.inflate(LayoutInflater
                    .from(parent.getContext()), R.layout.answer_view_item, parent, false);
            vh = new AnswerViewHolder(binding);
        } else if (viewType == ITEM_TYPE_COMMENT) {
            PostViewItemCommentBinding binding = DataBindingUtil.inflate(LayoutInflater
                    .from(parent.getContext()), R.layout.post_view_item_comment, parent, false);
            vh = new CommentViewHolder(binding);
        } else if (viewType == ITEM_TYPE_SHOW_ALL_COMMENTS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_view_show_all_comments, parent, false);
            vh = new ShowAllCommentsViewHolder(v);
        } else if (viewType == ITEM_TYPE_ADD_ANSWER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_view_item_add_answer, parent, false);
            vh = new AddAnswerViewHolder(v);
        } else
            throw new IllegalArgumentException("onCreateViewHolder unknown view type: " + viewType);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from mPosts here, so it matches the holder RecyclerView
        // created only if mPosts has not changed without a notify call.
        int viewType = getItemViewType(position);

        if (viewType == ITEM_TYPE_QUESTION) {
            final QuestionViewHolder vh = (QuestionViewHolder) holder;
            // Position 0 is always the question, so this returns mPosts.get(0).
            final SOPostItem post = getPostItemFromPosition(position);

            vh.binding.setPost(post);
            // Presenter keeps no state of its own and reads adapter fields when called, so a new
            // instance per bind behaves the same as a shared one.
            vh.binding.setPresenter(new Presenter());

            // INVISIBLE still takes part in measure and layout, so the width and heights read in
            // the deferred block below are real sizes even though the row is not shown.
            vh.itemView.setVisibility(View.INVISIBLE);

            // Only while waiting to scroll to a post does the web view get the id of the post it
            // renders.
            if (mAwaitingPostScroll) {
                vh.webView.setPostId(post.getPostId());
            }

            vh.webView.setEventBus(mEventBus);
            vh.webView.setPostBody(post.getBody(), true, false, post.getTags(), Sites.StackOverflow, true);

            // The score as text, for example "1234", is what gets measured to fit the score view's
            // width.
            String score = post.getScore() + "";

            // observeOn(mainThread) moves the lambda to a later main-looper message, so it runs
            // after the current bind returns. By then the row has usually been laid out and
            // getWidth and getHeight are meaningful.
            Observable.just(true).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(AndroidSchedulers.mainThread()).
                    subscribe(b -> {
                        // A width of 0 means the view has not been laid out yet. The current text
                        // size is kept instead of fitting to zero width.
                        if (vh.scoreView.getWidth() != 0) {
                            int scoreViewWidth = vh.scoreView.getWidth();
                            // Starts from the preferred size and gets a pixel size at which the
                            // score text fits within the view's width. The -1 and false arguments
                            // are passed as they are.
                            int optimalSizePx = (int) SharedHelpers.getOptimalTextSizeForBounds(mContext, score, mScoreTextSizePreferred, scoreViewWidth, -1, false);
                            vh.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, optimalSizePx);
                        }

                        // switch the user footer to a single column when it wraps
                        if (vh.userFooterContainer.getOrientation() == LinearLayout.HORIZONTAL) {
                            // In horizontal mode the container is as tall as its tallest child. If
                            // it is taller than the first child, another child is taller, for
                            // example one that wrapped its text: a container of 80px against a
                            // first child of 40px switches the footer to vertical. Question rows
                            // never switch back to horizontal here.
                            int containerHeight = vh.userFooterContainer.getHeight();
                            int firstItemHeight = vh.userFooterContainer.getChildAt(0).getHeight();
                            if (containerHeight > firstItemHeight) {
                                // Too small - make vertical
                                vh.userFooterContainer.setOrientation(LinearLayout.VERTICAL);
                            }
                        }

                    });

        } else if (viewType == ITEM_TYPE_ANSWER) {
            final AnswerViewHolder vh = (AnswerViewHolder) holder;
            final SOPostItem post = getPostItemFromPosition(position);

            vh.binding.setPost(post);
            vh.binding.setPresenter(new Presenter());

            // Hidden for the same reason as the question row. Answer measuring happens in
            // onViewAttachedToWindow instead of here.
            vh.itemView.setVisibility(View.INVISIBLE);

            if (mAwaitingPostScroll) {
                vh.webView.setPostId(post.getPostId());
            }

            vh.webView.setEventBus(mEventBus);
            vh.webView.setPostBody(post.getBody(), true, false, post.getTags(), Sites.StackOverflow, true);

            // Holders are reused across answers, so a footer switched to vertical or a score
            // shrunk for another post is reset here. onViewAttachedToWindow measures again for the
            // post now bound.
            vh.userFooterContainer.setOrientation(LinearLayout.HORIZONTAL);
            vh.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mScoreTextSizePreferred);

        } else if (viewType == ITEM_TYPE_COMMENT) {
            final CommentViewHolder vh = (CommentViewHolder) holder;
            final CommentViewModel comment = getCommentFromPosition(position);

            vh.binding.setComment(comment);
            vh.binding.setPresenter(new Presenter());
            // Lets taps on links inside the comment text reach those links.
            vh.commentView.setMovementMethod(LinkMovementMethod.getInstance());

        } else if (viewType == ITEM_TYPE_SHOW_ALL_COMMENTS) {
            final ShowAllCommentsViewHolder vh = (ShowAllCommentsViewHolder) holder;
            // Finds the post whose show-all row is at this position, that is, the row right after
            // its last visible comment.
            final SOPostItem post = getPostItemFromShowAllComments(position);

            // The listeners are set again on every bind so they capture the post now bound, not
            // the one the recycled holder showed before.
            vh.showAllButton.setOnClickListener((v) -> mShowAllCommentsClickSubject.onNext(post));
            vh.addCommentButton.setOnClickListener((v) -> mAddCommentClickSubject.onNext(post));

            // The show-all row only exists when at least one of these two flags is true, the same
            // test getNumVisibleRowsFromPost uses to count it. So one of the three branches always
            // applies, and the spacer shows only when both buttons do.
            if (post.hasHiddenComments() && post.canComment()) {
                // hidden and canComment
                vh.showAllButton.setVisibility(View.VISIBLE);
                vh.addCommentButton.setVisibility(View.VISIBLE);
                vh.spacer.setVisibility(View.VISIBLE);
            } else if (post.hasHiddenComments()) {
                // hidden only
                vh.showAllButton.setVisibility(View.VISIBLE);
                vh.addCommentButton.setVisibility(View.GONE);
                vh.spacer.setVisibility(View.GONE);
            } else if (post.canComment()) {
                // canComment only
                vh.showAllButton.setVisibility(View.GONE);
                vh.addCommentButton.setVisibility(View.VISIBLE);
                vh.spacer.setVisibility(View.GONE);
            }


        } else if (viewType == ITEM_TYPE_ADD_ANSWER) {
            final AddAnswerViewHolder vh = (AddAnswerViewHolder) holder;
            // Whichever answer rows come before it, the add-answer row always acts on the
            // question.
            final SOPostItem question = mPosts.get(0);

            vh.addAnswerButton.setText(mHasAnswerDraft ? R.string.continue_answer : R.string.add_answer);
            vh.addAnswerButton.setOnClickListener((v) -> {
                mAddResumeAnswerClickSubject.onNext(question);
            });
        } else {
            throw new IllegalArgumentException("onBindViewHolder unknown view type: " + viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only answer rows are measured on attach. Question rows measure in onBindViewHolder, and
        // the other row types have nothing to fit.
        final int viewType = holder.getItemViewType();
        if (viewType == ITEM_TYPE_ANSWER) {
            // The same deferred main-thread step as in the question bind, so width and heights are
            // read after layout instead of during attach.
            Observable.just((AnswerViewHolder) holder).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(AndroidSchedulers.mainThread()).
                    subscribe(itemVh -> {
                        if (itemVh.scoreView.getWidth() != 0) {
                            int scoreViewWidth = itemVh.scoreView.getWidth();
                            // The score is read back from the binding because this method only
                            // gets the holder, not a position.
                            String score = itemVh.binding.getPost().getScore() + "";
                            int optimalSizePx = (int) SharedHelpers.getOptimalTextSizeForBounds(mContext, score, mScoreTextSizePreferred, scoreViewWidth, -1, false);
                            itemVh.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, optimalSizePx);
                        }

                        if (itemVh.userFooterContainer.getOrientation() == LinearLayout.HORIZONTAL) {
                            int firstItemHeight = itemVh.userFooterContainer.getChildAt(0).getHeight();
                            // Reads the second child's height, so the footer layout must have at
                            // least two children. If the second child is taller than the first,
                            // for example 60px against 40px, it has wrapped and the footer becomes
                            // vertical.
                            int secondItemHeight = itemVh.userFooterContainer.getChildAt(1).getHeight();
                            if (secondItemHeight > firstItemHeight) {
                                // Too small - make vertical
                                itemVh.userFooterContainer.setOrientation(LinearLayout.VERTICAL);
                            }
                        }
                    });
        }
    }

    /**
     * The first call inserts the question's rows. Later calls replace the question and refresh
     * everything, because its comment rows and the add-answer row may have changed.
     */
    public void setQuestion(SOPostItem postItem) {
        // Set before notifying, so the getItemCount inside the insert call already counts the
        // add-answer row. For example, a question with two visible comments, hidden comments and
        // mCanAnswer inserts positions 0 to 4, which is five rows.
        mCanAnswer = postItem.canAnswer();
        mQuestionOwnerId = (postItem.getOwner() != null && postItem.getOwner().getUserId() != null)
                ? postItem.getOwner().getUserId() : null;
        if (mPosts.size() == 0) {
            mPosts.add(postItem);
            notifyItemRangeInserted(0, getItemCount());
        } else {
            mPosts.set(0, postItem);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list returns at once and leaves any existing answers in place. Otherwise
     * every answer after the question is replaced. Throws if setQuestion has not run, because
     * mPosts.get(0) is read below.
     */
    public void setAnswers(List<AnswerDetailItem> answers) {
        if (answers == null || answers.size() == 0) {
            return;
        }

        boolean alreadyHadAnswers = mPosts.size() > 1;

        if (alreadyHadAnswers) {
            // Keeps only the question so the loop below rebuilds the answers from scratch.
            mPosts = mPosts.subList(0, 1);
        }

        // question plus comments and its show-all row
        int itemStart = getNumVisibleRowsFromPost(mPosts.get(0));
        int itemsAddedIncComments = 0;

        for (AnswerDetailItem answer : answers) {
            SOPostItem postItem = new SOPostItem();
            // mUser and mQuestionOwnerId are passed as they are now. Assigning either field later
            // does not change answers already built.
            postItem.setFromAnswerDetailItem(answer, mUser, mQuestionOwnerId);
            mPosts.add(postItem);
            // Counts rows added: each answer's own row, its visible comments and any show-all row.
            itemsAddedIncComments += getNumVisibleRowsFromPost(postItem);
        }

        // When old answers were replaced, the number of rows removed and added is not tracked, so
        // everything is refreshed. On a first load the exact range is inserted. For example, a
        // question with 4 rows plus two answers of 2 rows each inserts 4 rows at position 4,
        // pushing the add-answer row from 4 to 8.
        if (alreadyHadAnswers) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(itemStart, itemsAddedIncComments);
        }
    }

    public void setHasAnswerDraft(boolean hasDraft) {
        mHasAnswerDraft = hasDraft;
        // refresh the last row, which holds the add answer button
        int itemCount = getItemCount();
        if (itemCount > 0) {
            // The last row is the add-answer button only when mCanAnswer is true. Otherwise this
            // rebinds whatever row is last. An empty adapter is skipped.
            notifyItemChanged(itemCount - 1);
        }
    }

    /**
     * Appends an answer after all existing posts and reports its row, its visible comments and any
     * show-all row as inserted.
     */
    public void addAnswer(AnswerDetailItem answer) {
        // The sum of rows of every post so far is the first position after the last answer's rows,
        // which is where the add-answer row sits when there is one. For example, a question with 4
        // rows and one answer with 2 rows gives 6.
        int itemStart = 0;
        for (int i = 0; i < mPosts.size(); ++i) {
            itemStart += getNumVisibleRowsFromPost(mPosts.get(i));
        }

        SOPostItem postItem = new SOPostItem();
        postItem.setFromAnswerDetailItem(answer, mUser, mQuestionOwnerId);
        mPosts.add(postItem);
        int itemsAdded = getNumVisibleRowsFromPost(postItem); // this many new items
        notifyItemRangeInserted(itemStart, itemsAdded);
    }

    /**
     * Matches the answer by post id. An unknown id is logged and ignored.
     */
    public void updateAnswer(AnswerDetailItem answer) {
        int postIndex = -1;
        for (int i = 0; i < mPosts.size(); ++i) {
            if (mPosts.get(i).getPostId() == answer.getAnswerId()) {
                postIndex = i;
                break;
            }
        }

        if (postIndex == -1) {
            Helpers.log("Skipping updateAnswer: Don't know answer id " + answer.getAnswerId());
            return;
        }

        // A new item is built instead of editing the old one, so any local state kept on the old
        // item is dropped. The full refresh covers any change in the answer's comment count.
        SOPostItem postItem = new SOPostItem();
        postItem.setFromAnswerDetailItem(answer, mUser, mQuestionOwnerId);
        mPosts.set(postIndex, postItem);
        notifyDataSetChanged();
    }

    public void showAllCommentsOnPost(SOPostItem post) {
        // Position of the post's own row. Its comments start one row below it.
        final int postIndexStart = getPositionFromPostItem(post);
        int oldCommentCount = post.getVisibleCommentsCount();

        post.expandComments();

        int newCommentCount = post.getVisibleCommentsCount();
        // The number of comment rows that become visible, for example 10 - 3 = 7.
        int rowsAdded = newCommentCount - oldCommentCount;

        // The show-all row sits right after the old last comment. When the post cannot take
        // comments, the code treats that row as gone once comments are expanded and reports it
        // removed before the new comments are inserted at the same position.
        if (!post.canComment()) {
            notifyItemRemoved(postIndexStart + oldCommentCount + 1); // remove show all button
        }
        notifyItemRangeInserted(postIndexStart + oldCommentCount + 1, rowsAdded);
        // Rebinds every comment row of the post, plus the show-all row when it stays. For a post
        // at row 4 with 3 of 10 comments shown and no commenting: row 8 is removed, 7 rows go in
        // at 8 to 14, and rows 5 to 14 are marked changed.
        notifyItemRangeChanged(postIndexStart + 1, newCommentCount + (post.canComment() ? 1 : 0));
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so the walk below never has to tell the question from an answer at its
        // own row.
        if (position == 0)
            return ITEM_TYPE_QUESTION;

        // The walk below knows nothing of the add-answer row, so it is matched before the walk
        // starts.
        if (mCanAnswer && position == getItemCount() - 1)
            return ITEM_TYPE_ADD_ANSWER;

        int totalPosition = 0;

        // Walks the posts, keeping totalPosition at each post's own row. For a question with 2
        // visible comments and hidden comments (rows 0 to 3) followed by an answer at row 4:
        // position 2 is a comment, 3 is show-all and 4 is an answer.
        for (int postIndex = 0; postIndex < mPosts.size(); ++postIndex) {
            int numCommentsOnPost = mPosts.get(postIndex).getVisibleCommentsCount();

            int rangeStart = totalPosition;
            int rangeEnd = totalPosition + numCommentsOnPost;

            if (position == rangeStart)
                return ITEM_TYPE_ANSWER;

            // Comment rows follow the post's own row directly, so a post with n visible comments
            // owns rangeStart+1 to rangeStart+n.
            if (position > rangeStart && position <= rangeEnd)
                return ITEM_TYPE_COMMENT;

            // This test must stay the same as the one in getNumVisibleRowsFromPost, or positions
            // counted there would not line up with the types returned here.
            if ((mPosts.get(postIndex).hasHiddenComments() ||
                    mPosts.get(postIndex).canComment()) &&
                    position == rangeEnd + 1) {
                return ITEM_TYPE_SHOW_ALL_COMMENTS;
            }

            totalPosition += getNumVisibleRowsFromPost(mPosts.get(postIndex));
        }

        // Reached only for positions outside every post's rows. An answer type is returned so
        // creating a holder does not throw.
        Helpers.log("getItemViewType -- I don't think we should ever get here? Position: " + position + ", ItemCount: "
                + getItemCount());
        return ITEM_TYPE_ANSWER;
    }

    /**
     * Recounted on every call from the current posts, so it is always consistent with mPosts but
     * costs a pass over every post.
     */
    @Override
    public int getItemCount() {
        int totalCount = 0;
        for (SOPostItem post : mPosts) {
            totalCount += getNumVisibleRowsFromPost(post);
        }

        if (mCanAnswer)
            totalCount++;

        return totalCount;
    }

    /**
     * The one definition of how many rows a post takes. getItemCount, getItemViewType and all the
     * position lookups add up this value, so they must agree with it.
     */
    private int getNumVisibleRowsFromPost(SOPostItem post) {
        int count = 1; // the post itself

        count += post.getVisibleCommentsCount();

        if (post.hasHiddenComments() || post.canComment()) {
            count++; // show more item
        }

        return count;
    }

    /**
     * Nothing is rebound here. The new value is used by later Presenter calls, comment menus and
     * answers built from now on.
     */
    public void setLoggedInUser(LoggedInUser user) {
        mUser = user;
    }

    /**
     * Returns the list this adapter reads, not a copy, so changes made through it reach the rows
     * without any notify call.
     */
    public List<SOPostItem> getPosts() {
        return mPosts;
    }

    /**
     * Returns the post whose own row is at this position. A comment row, a show-all row or a
     * position past the last post gives null.
     */
    private SOPostItem getPostItemFromPosition(int position) {
        if (position == 0)
            return mPosts.get(0); // question

        int totalPosition = 0;

        for (int postIndex = 0; postIndex < mPosts.size(); ++postIndex) {
            if (position == totalPosition)
                return mPosts.get(postIndex);

            totalPosition += getNumVisibleRowsFromPost(mPosts.get(postIndex));
        }

        return null;
    }

    public int getPositionFromPostItem(SOPostItem post) {
        return getPositionFromPostId(post.getPostId());
    }

    /**
     * Adds up the rows of each post before the match, for example 4 when the question takes rows 0
     * to 3 and the id belongs to the first answer. If no post matches, it returns the total of all
     * posts' rows, not -1.
     */
    public int getPositionFromPostId(int postId) {
        int totalIndex = 0;

        for (int i = 0; i < mPosts.size(); ++i) {
            if (mPosts.get(i).getPostId() == postId) {
                break;
            }

            totalIndex += getNumVisibleRowsFromPost(mPosts.get(i));
        }

        return totalIndex;
    }

    private int getPostsIndexFromPostItem(SOPostItem post) {
        return getPostsIndexFromPostId(post.getPostId());
    }

    /**
     * Index into mPosts, not a row position. Returns -1 when no post has this id.
     */
    public int getPostsIndexFromPostId(int postId) {
        for (int i = 0; i < mPosts.size(); ++i) {
            if (mPosts.get(i).getPostId() == postId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Searches every comment of each post, including hidden ones, so a comment not on screen is
     * still found. Returns -1 when none match.
     */
    public int getPostIdFromCommentId(int commentId) {
        for (SOPostItem post : mPosts) {
            Comment[] comments = post.getAllComments();
            if (comments != null) {
                for (Comment c : comments) {
                    if (c.getCommentId() == commentId) {
                        return post.getPostId();
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Comments of a post start one row below its own row. For an answer at row 4 with 2 visible
     * comments, rows 5 and 6 map to display comments 0 and 1. Posts with no visible comments are
     * skipped; a position that is not a comment row gives null.
     */
    private CommentViewModel getCommentFromPosition(int position) {
        int totalPosition = 0;

        for (int postIndex = 0; postIndex < mPosts.size(); ++postIndex) {
            int numCommentsOnPost = mPosts.get(postIndex).getVisibleCommentsCount();

            if (numCommentsOnPost != 0) {
                int rangeStart = totalPosition + 1;
                int rangeEnd = totalPosition + numCommentsOnPost;

                if (position >= rangeStart && position <= rangeEnd) {
                    int commentIndex = (position - rangeStart);
                    Comment comment = mPosts.get(postIndex).getDisplayComments()[commentIndex];
                    // The post owner's id goes into the view model only when the owner, its id and
                    // its display name are all present. Otherwise null is passed.
                    Integer postOwner = null;
                    if (mPosts.get(postIndex).getOwner() != null
                            && mPosts.get(postIndex).getOwner().getUserId() != null && mPosts.get(postIndex).getOwner()
                            .getDisplayName() != null) {
                        postOwner = mPosts.get(postIndex).getOwner().getUserId();
                    }
                    return new CommentViewModel(comment, postOwner);
                }
            }

            totalPosition += getNumVisibleRowsFromPost(mPosts.get(postIndex));
        }

        return null;
    }

    private SOPostItem getPostItemFromShowAllComments(int position) {
        int totalPosition = 0;

        for (int postIndex = 0; postIndex < mPosts.size(); ++postIndex) {
            int numCommentsOnPost = mPosts.get(postIndex).getVisibleCommentsCount();
            // rangeEnd is the row of the post's last visible comment, or its own row when none are
            // visible, so rangeEnd + 1 is where its show-all row would be. The flags are not
            // checked here, so this is only correct for positions already known to be show-all
            // rows.
            int rangeEnd = totalPosition + numCommentsOnPost;

            if (position == rangeEnd + 1) {
                return mPosts.get(postIndex);
            }

            totalPosition += getNumVisibleRowsFromPost(mPosts.get(postIndex));
        }

        return null;
    }

    /**
     * Both lookups return early when the comment or its post is no longer in the list.
     */
    private void fakeDeleteComment(Comment comment) {
        int postId = getPostIdFromCommentId(comment.getCommentId());
        if (postId == -1) {
            return;
        }

        int postIndex = getPostsIndexFromPostId(postId);
        if (postIndex == -1) {
            return;
        }

        // The comment is removed from the post locally and everything is refreshed, because the
        // post now has one comment row fewer.
        SOPostItem post = mPosts.get(postIndex);
        post.fakeDeleteComment(comment);
        notifyDataSetChanged();
    }

    /**
     * False when no post holds the comment. Otherwise the answer depends only on whether that post
     * takes comments.
     */
    private boolean canReplyToComment(int commentId) {
        int postId = getPostIdFromCommentId(commentId);
        if (postId == -1) {
            return false;
        }

        int postIndex = getPostsIndexFromPostId(postId);
        return mPosts.get(postIndex).canComment();
    }

    /**
     * The callback reads mUser, mJustUpvotedComments and mPosts from this adapter when its menu is
     * built, not when it is created.
     */
    public CommentClickActionModeCallback generateCommentClickCallback(
            CommentViewModel commentViewModel, OnCommentActionCompleteListener listener) {
        return new CommentClickActionModeCallback(commentViewModel, listener);
    }

    /**
     * Sends the vote for a question or an answer. doOnSubscribe applies the change to the post
     * locally before the request goes out, and doOnError reverts it while the subscriber shows the
     * error, so the screen updates at once and rolls back on failure. Reads mUser's API key, so it
     * may only be called for a logged-in user.
     */
    private Observable<StackWrappedListResponse<PostDetailItem>> upvote(SOPostItem post, Action doOnSubscribe,
                                                                        Action doOnError) {
        return (post.isQuestion()) ?
                mQuestionsService.upvoteQuestion(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        doOnError(throwable -> {
                            doOnError.run();
                        }).
                        doOnSubscribe(subscription -> doOnSubscribe.run())
                : mQuestionsService.upvoteAnswer(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Works like upvote but uses the downvote endpoints. doOnSubscribe is applied outside
     * subscribeOn, so the local change runs on the subscribing thread before the request moves to
     * the io scheduler. doOnError comes after observeOn, so rollbacks run on the main thread.
     */
    private Observable<StackWrappedListResponse<PostDetailItem>> downvote(SOPostItem post, Action doOnSubscribe,
                                                                          Action doOnError) {
        return (post.isQuestion()) ?
                mQuestionsService.downvoteQuestion(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        doOnError(throwable -> {
                            doOnError.run();
                        }).
                        doOnSubscribe(subscription -> doOnSubscribe.run())
                : mQuestionsService.downvoteAnswer(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Removes an existing upvote, choosing the question or answer endpoint from post.isQuestion().
     * Like the others, the local change happens on subscribe and is rolled back on error.
     */
    private Observable<StackWrappedListResponse<PostDetailItem>> undoUpvote(SOPostItem post, Action doOnSubscribe,
                                                                            Action doOnError) {
        return (post.isQuestion()) ?
                mQuestionsService.undoQuestionUpvote(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        doOnError(throwable -> {
                            doOnError.run();
                        }).
                        doOnSubscribe(subscription -> doOnSubscribe.run())
                : mQuestionsService.undoAnswerUpvote(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Removes an existing downvote, choosing the endpoint by post type. onUpvote chains it before
     * an upvote when the post was downvoted.
     */
    private Observable<StackWrappedListResponse<PostDetailItem>> undoDownvote(SOPostItem post, Action doOnSubscribe,
                                                                              Action doOnError) {
        return (post.isQuestion()) ?
                mQuestionsService.undoQuestionDownvote(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        doOnError(throwable -> {
                            doOnError.run();
                        }).
                        doOnSubscribe(subscription -> doOnSubscribe.run())
                : mQuestionsService.undoAnswerDownvote(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Completable because only success or failure matters. The post id is sent as the answer to
     * accept.
     */
    private Completable acceptAnswer(SOPostItem post, Action doOnSubscribe, Action doOnError) {
        return mQuestionsService.acceptAnswer(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Takes back the accept mark from the given answer, with the same local-first and rollback
     * order as the vote calls.
     */
    private Completable undoAcceptAnswer(SOPostItem post, Action doOnSubscribe, Action doOnError) {
        return mQuestionsService.undoAcceptAnswer(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Used only for questions. Presenter.onFavorite ignores answers before reaching this.
     */
    private Completable favoriteQuestion(SOPostItem post, Action doOnSubscribe, Action doOnError) {
        return mQuestionsService.favoriteQuestion(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    private Completable undoFavoriteQuestion(SOPostItem post, Action doOnSubscribe, Action doOnError) {
        return mQuestionsService.undoFavoriteQuestion(post.getPostId(), new PostVoteParameters(mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Comments are voted on by comment id with CommentVoteParameters instead of
     * PostVoteParameters. As with posts, the local change happens on subscribe and is rolled back
     * on error.
     */
    private Observable<StackWrappedListResponse<Comment>> upvoteComment(Comment comment, Action doOnSubscribe,
                                                                        Action doOnError) {
        return mQuestionsService.upvoteComment(comment.getCommentId(), new CommentVoteParameters
                (mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Used by the undo-vote dialog. Its callers pass the reverse hooks: remove the mark on
     * subscribe, add it back on error.
     */
    private Observable<StackWrappedListResponse<Comment>> undoCommentUpvote(Comment comment, Action doOnSubscribe,
                                                                            Action doOnError) {
        return mQuestionsService.undoCommentUpvote(comment.getCommentId(), new CommentVoteParameters
                (mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Callers pass empty hooks here. The local removal is done separately by fakeDeleteComment.
     */
    private Observable<StackWrappedListResponse<Comment>> deleteComment(Comment comment, Action doOnSubscribe,
                                                                        Action doOnError) {
        return mQuestionsService.deleteComment(comment.getCommentId(), new CommentVoteParameters
                (mUser.getApiKey())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    doOnError.run();
                }).
                doOnSubscribe(subscription -> doOnSubscribe.run());
    }

    /**
     * Prefers the message the Stack API sent back. If there is none, or the error is of another
     * kind, the throwable's localized message is shown instead. The text reaches the user as a
     * snackbar event on the bus.
     */
    private void handleApiError(Throwable throwable) {
        String errorMessage = "";

        if (throwable instanceof StackAPIThrowable) {
            StackAPIError error = ((StackAPIThrowable) throwable).getError();
            errorMessage = error.getErrorMessage();
        }

        if (errorMessage.isEmpty())
            errorMessage = throwable.getLocalizedMessage();

        mEventBus.post(new ShowSnackBarMessageEvent(errorMessage));
    }

    /**
     * The payload type depends on the action: the Comment for VOTE_UP, REPLY, EDIT and FLAG, the
     * comment id for DELETE, the owner's user id for VIEW_PROFILE, the markdown body for COPY_TEXT
     * and the comment link for SHARE. VIEW_IN_POPUP is never sent from this adapter.
     */
    public interface OnCommentActionCompleteListener {
        enum ActionType {
            VOTE_UP, DELETE, EDIT, FLAG,
            VIEW_PROFILE, VIEW_IN_POPUP, REPLY, SHARE, COPY_TEXT
        }

        void OnActionComplete(ActionType action, Object object);
    }

    /**
     * Set on every question, answer and comment binding so layouts can call back into the adapter.
     * It has no state of its own.
     */
    public class Presenter {

        /**
         * Without a logged-in user, a login prompt is posted and nothing is sent. Otherwise one of
         * three paths runs, depending on whether the post is already upvoted, downvoted or
         * neither.
         */
        public void onUpvote(final SOPostItem post) {
            if (mUser == null) {
                String message = "Login or sign up to vote";
                mEventBus.post(new PromptForLoginEvent(message));
                return;
            }

            Helpers.log("PostDetailAdapter - onUpvote");
            // Tracked only when the tap adds an upvote, which includes switching from a downvote.
            // Undoing an upvote is not tracked.
            if (!post.isUpvoted()) {
                PrizmEvents.trackVoteEvent(mPrizm, post.getPostId(), true);
            }

            // Already upvoted, so the tap removes the vote. A failure puts the local upvote back.
            if (post.isUpvoted()) {
                undoUpvote(post, post::fakeUndoUpvote, post::fakeUpvote)
                        .subscribe((result) -> {
                        }, (throwable) -> handleApiError(throwable));
            } else if (post.isDownvoted()) {
                // undoDownvote then upvote
                undoDownvote(post, () -> {
                    post.fakeUndoDownvote();
                    post.fakeUpvote();
                }, () -> {
                    post.fakeUndoUpvote();
                    post.fakeDownvote();
                })
                        .subscribe((result) -> {
                            upvote(post, () -> {
                            }, post::fakeUndoUpvote)
                                    .subscribe((qResult) -> {
                                    }, (throwable) -> handleApiError(throwable));
                        }, (throwable) -> handleApiError(throwable));
            } else {
                // No vote yet: mark the upvote locally, and remove it again if the request fails.
                upvote(post, post::fakeUpvote, post::fakeUndoUpvote).
                        subscribe((result) -> {
                        }, (throwable) -> handleApiError(throwable));
            }
        }

        public void onDownvote(final SOPostItem post) {
            if (mUser == null) {
                String message = "Login or sign up to vote";
                mEventBus.post(new PromptForLoginEvent(message));
                return;
            }

            Helpers.log("PostDetailAdapter - onDownvote");
            // Tracked only when the tap adds a downvote, including a switch from an upvote.
            if (!post.isDownvoted()) {
                PrizmEvents.trackVoteEvent(mPrizm, post.getPostId(), false);
            }

            if (post.isDownvoted()) {
                undoDownvote(post, post::fakeUndoDownvote, post::fakeDownvote)
                        .subscribe((result) -> {
                        }, (throwable) -> handleApiError(throwable));
            } else if (post.isUpvoted()) {
                // undoUpvote then downvote
                undoUpvote(post, () -> {
                    post.fakeUndoUpvote();
                    post.fakeDownvote();
                }, () -> {
                    post.fakeUndoDownvote();
                    post.fakeUpvote();
                })
                        .subscribe((result) -> {
                            downvote(post, () -> {
                            }, post::fakeUndoDownvote)
                                    .subscribe((qResult) -> {
                                    }, (throwable) -> handleApiError(throwable));
                        }, (throwable) -> handleApiError(throwable));
            } else {
                downvote(post, post::fakeDownvote, post::fakeUndoDownvote).
                        subscribe((result) -> {
                        }, (throwable) -> handleApiError(throwable));
            }
        }

        public void onAcceptAnswer(final SOPostItem post) {
            // Only the user who owns the question may accept. Anyone else, logged out users
            // included, returns here without a message.
            boolean isQuestionOwner = mUser != null && mQuestionOwnerId != null
                    && mQuestionOwnerId.equals(mUser.getUserId());
            // only the question owner can accept answers
            if (!isQuestionOwner) {
                return;
            }

            Helpers.log("PostDetailAdapter - onAcceptAnswer");

            // Tapping the accepted answer takes the accept mark back. A failure puts the local
            // mark back.
            if (post.isAcceptedAnswer()) {
                undoAcceptAnswer(post, post::fakeUndoAcceptAnswer, post::fakeAcceptAnswer).subscribe(() -> {
                }, (throwable) -> handleApiError(throwable));
            } else {
                // The site moves the accept mark, so an answer accepted before loses it.
                for (SOPostItem other : mPosts) {
                    // Runs on every item, the question included, before the new mark is set
                    // locally on subscribe.
                    other.fakeUndoAcceptAnswer();
                }
                acceptAnswer(post, post::fakeAcceptAnswer, post::fakeUndoAcceptAnswer).subscribe(() -> {
                }, (throwable) -> handleApiError(throwable));
            }
        }

        /**
         * Only questions can be favorited. A tap on an answer does nothing, even for a logged-out
         * user.
         */
        public void onFavorite(final SOPostItem post) {
            if (post.isQuestion()) {
                if (mUser == null) {
                    String message = "Login or sign up to favorite questions";
                    mEventBus.post(new PromptForLoginEvent(message));
                    return;
                }

                Helpers.log("PostDetailAdapter - onFavorite");

                // Toggles by the current local state, marking or clearing it before the request
                // and reversing that on error.
                if (post.isFavorited()) {
                    undoFavoriteQuestion(post, post::fakeUndoFavorite, post::fakeFavorite).subscribe(() -> {
                    }, (throwable) -> handleApiError(throwable));
                } else {
                    favoriteQuestion(post, post::fakeFavorite, post::fakeUndoFavorite).subscribe(() -> {
                    }, (throwable) -> handleApiError(throwable));
                }
            }
        }

        public void onEdit(SOPostItem post) {
            Helpers.log("PostDetailAdapter - onEdit");
            mEditClickSubject.onNext(post);
        }

        /**
         * The context comes from the caller, not mContext, so the chooser starts from the context
         * the layout passes in.
         */
        public void onShare(Context context, SOPostItem post) {
            Helpers.log("PostDetailAdapter - onShare");
            // A question's share includes its title as the subject. An answer's share carries only
            // its link.
            if (post.isQuestion()) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, post.getTitle());
                i.putExtra(Intent.EXTRA_TEXT, post.getShareLink());

                context.startActivity(Intent.createChooser(i, "Share To..."));
            } else {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, post.getShareLink());

                context.startActivity(Intent.createChooser(i, "Share To..."));
            }
        }

        public void onFlag(SOPostItem post) {
            Helpers.log("PostDetailAdapter - onFlag");
            mFlagClickSubject.onNext(post);
        }

        public void onClose(SOPostItem post) {
            Helpers.log("PostDetailAdapter - onClose");
            mCloseClickSubject.onNext(post);
        }

        public void onCommentClick(CommentViewModel comment) {
            Helpers.log("PostDetailAdapter - onCommentClick");
            mCommentClickSubject.onNext(comment);
        }

        public void onUserClick(ShallowUser user) {
            Helpers.log("PostDetailAdapter - onUserClick");
            mUserClickSubject.onNext(user);
        }
    }

    /**
     * The row after all posts when mCanAnswer is true. Its button is found by id because this
     * layout does not use data binding.
     */
    private class AddAnswerViewHolder extends RecyclerView.ViewHolder {
        private Button addAnswerButton;

        AddAnswerViewHolder(View v) {
            super(v);

            addAnswerButton = (Button) v.findViewById(R.id.post_view_add_answer_button);
        }
    }

    /**
     * One holder per post that has hidden comments or can take comments. onBindViewHolder chooses
     * which of its three views to show.
     */
    private class ShowAllCommentsViewHolder extends RecyclerView.ViewHolder {
        private Button showAllButton;
        private View spacer;
        private Button addCommentButton;

        ShowAllCommentsViewHolder(View v) {
            super(v);

            showAllButton = (Button) v.findViewById(R.id.post_view_show_all_comments_button);
            spacer = v.findViewById(R.id.post_view_show_all_comment_spacer);
            addCommentButton = (Button) v.findViewById(R.id.post_view_show_all_comments_add_button);
        }
    }

    /**
     * ButterKnife binds the views from the binding's root. The binding is kept so
     * onViewAttachedToWindow can read the bound post's score.
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.answer_view_item_vote_count)
        TextView scoreView;
        @BindView(R.id.answer_view_item_webview)
        SOWebView webView;
        @BindView(R.id.post_view_item_user_footer_container)
        LinearLayout userFooterContainer;

        private AnswerViewItemBinding binding;

        AnswerViewHolder(AnswerViewItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            ButterKnife.bind(this, binding.getRoot());
        }
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_view_item_title)
        @Nullable
        TextView titleView;
        @BindView(R.id.question_view_item_vote_count)
        TextView scoreView;
        @BindView(R.id.question_view_item_webview)
        SOWebView webView;
        @BindView(R.id.post_view_item_user_footer_container)
        LinearLayout userFooterContainer;

        private QuestionViewItemBinding binding;

        QuestionViewHolder(QuestionViewItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            ButterKnife.bind(this, binding.getRoot());
        }
    }

    /**
     * Holds the comment text view so onBindViewHolder can set a link movement method on it.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.post_view_item_comment_text)
        TextView commentView;

        private PostViewItemCommentBinding binding;

        CommentViewHolder(PostViewItemCommentBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            ButterKnife.bind(this, binding.getRoot());
        }
    }

    /**
     * Builds and handles the action-mode menu for one comment. The menu is trimmed by login state,
     * moderator role, ownership, vote state and whether the comment's post takes comments. The
     * comment is marked selected while the mode is open.
     */
    public class CommentClickActionModeCallback implements ActionMode.Callback {
        private CommentViewModel commentViewModel;
        private Comment comment;
        private OnCommentActionCompleteListener listener;

        public CommentClickActionModeCallback(CommentViewModel commentViewModel, OnCommentActionCompleteListener
                listener) {
            this.commentViewModel = commentViewModel;
            this.comment = commentViewModel.getComment();
            this.listener = listener;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.comment_menu, menu);

            boolean isLoggedIn = mUser != null;
            boolean isModerator = mUser != null && mUser.getStacmanUser().getUserType() == UserType.Moderator;
            // True only for a logged-in user whose id matches the comment owner's id. A comment
            // with no owner or owner id never counts as the user's own.
            boolean isOwner = isLoggedIn && comment.getOwner() != null &&
                    comment.getOwner().getUserId() != null &&
                    comment.getOwner().getUserId() == mUser.getStacmanUser().getUserId();

            // Set default options
            if (!isLoggedIn) {
                // if not logged in - remove vote option and delete
                menu.removeItem(R.id.comment_menu_vote);
                menu.removeItem(R.id.comment_menu_reply);
                menu.removeItem(R.id.comment_menu_edit);
                menu.removeItem(R.id.comment_menu_flag);
                menu.removeItem(R.id.comment_menu_delete);
            } else {
                // Moderators keep edit and delete at any time. Owners keep delete but lose edit
                // once the window has passed: for a comment created at T, at T + 301000 ms the
                // limit T + 300000 has passed and edit is removed.
                if (isModerator || isOwner) {
                    if (!isModerator && isOwner) {
                        // owners can only edit within a limited time after posting
                        long maxEditWindow = comment.getCreationDate().getTime() + COMMENT_EDIT_WINDOW_MS;
                        if (System.currentTimeMillis() > maxEditWindow) {
                            menu.removeItem(R.id.comment_menu_edit);
                        }
                    }
                } else {
                    // no delete or edit if not mine & not mod
                    menu.removeItem(R.id.comment_menu_delete);
                    menu.removeItem(R.id.comment_menu_edit);
                }
            }

            // Owners cannot reply to or vote on their own comment, whatever was decided above.
            if (isOwner) {
                menu.removeItem(R.id.comment_menu_reply);
                menu.removeItem(R.id.comment_menu_vote);
            }

            // Profile only shows when the owner is a real, registered account.
            if (comment.getOwner() == null || comment.getOwner().getUserType() == UserType.DoesNotExist ||
                    comment.getOwner().getUserType() == UserType.Unregistered) {
                menu.removeItem(R.id.comment_menu_profile);
            }

            if (!comment.getCanFlag()) {
                menu.removeItem(R.id.comment_menu_flag);
            }

            // An upvoted comment can be neither voted on again nor flagged. The undo item is made
            // visible only for comments upvoted through this adapter, tracked in
            // mJustUpvotedComments.
            if (comment.getUpvoted()) {
                menu.removeItem(R.id.comment_menu_vote);
                menu.removeItem(R.id.comment_menu_flag);

                if (mJustUpvotedComments.contains(comment.getCommentId()))
                    menu.findItem(R.id.comment_menu_vote_undo).setVisible(true);
            }

            // Reply needs a post that takes comments and an owner to reply to.
            if (!canReplyToComment(comment.getCommentId()) || comment.getOwner() == null) {
                menu.removeItem(R.id.comment_menu_reply);
            }

            // Cleared again in onDestroyActionMode, so the comment stays highlighted while the
            // menu is open.
            commentViewModel.setIsSelected(true);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode the menu was not changed here. All trimming is
            // done once in onCreateActionMode.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean hasActionBeenHandled = true;

            switch (item.getItemId()) {
                case R.id.comment_menu_vote:
                    Helpers.log("Comment ActionItemClicked - vote");
                    // On subscribe, the vote is shown at once and the id is recorded so the undo
                    // item appears the next time this menu opens. On failure, both are reverted.
                    upvoteComment(comment, () -> {
                                comment.fakeUpvote();
                                mJustUpvotedComments.add(comment.getCommentId());
                            }, () -> {
                                comment.undoFakeUpvote();
                                mJustUpvotedComments.remove(Integer.valueOf(comment.getCommentId()));
                            })
                            .subscribe(
                                    result -> {
                                    },
                                    error -> handleApiError(error));
                    // The listener and finish run right after the request starts, without waiting
                    // for the result.
                    listener.OnActionComplete(OnCommentActionCompleteListener.ActionType.VOTE_UP, comment);
                    mode.finish();
                    break;
                case R.id.comment_menu_vote_undo:
                    Helpers.log("Comment ActionItemClicked - undo vote");
                    // Confirms first because the dialog warns the comment cannot be upvoted again.
                    // Only the Remove button sends the undo request. The listener then gets
                    // VOTE_UP again, not a separate undo action.
                    AlertDialog deleteDialog = new AlertDialog.Builder(mContext).
                            setTitle("Undo upvote").
                            setMessage("Are you sure you want to undo your upvote on this comment? You will " +
                                    "not be able to upvote it again.").
                            setPositiveButton("Remove", (dialog, which) -> {
                                undoCommentUpvote(comment, () -> comment.undoFakeUpvote(),
                                        () -> comment.fakeUpvote())
                                        .subscribe(
                                                result -> {
                                                },
                                                error -> handleApiError(error));
                                listener.OnActionComplete(OnCommentActionCompleteListener.ActionType.VOTE_UP, comment);
                                mode.finish();
                            }).
                            setNegativeButton("Cancel", (dialog, which) -> {

                            }).
                            setCancelable(true).
                            create();
                    deleteDialog.show();
                    break;
                case R.id.comment_menu_reply:
                    Helpers.log("Comment ActionItemClicked - reply");
                    listener.OnActionComplete(OnCommentActionCompleteListener.ActionType.REPLY, comment);
                    mode.finish();
                    break;
                case R.id.comment_menu_edit:
                    Helpers.log("Comment ActionItemClicked - edit");
                    listener.OnActionComplete(OnCommentActionCompleteListener.ActionType.EDIT, comment);
                    mode.finish();
                    break;
                case R.id.comment_menu_flag:
                    Helpers.log("Comment ActionItemClicked - flag");
                    listener.OnActionComplete(OnCommentActionCompleteListener.ActionType.FLAG, comment);
                    mode.finish();
                    break;
                case R.id.comment_menu_delete:
                    Helpers.log("Comment ActionItemClicked - delete");
                    // The delete item only remains when someone is logged in, so mUser is set when
                    // this case is reached from the menu.
                    User user = mUser.getStacmanUser();
                    String dialogMessage;
                    // Three wordings: no owner, the user's own comment, or another user's comment
                    // named by their display name after HTML entities are decoded.
                    if (comment.getOwner() == null) {
                        dialogMessage = "Are you sure you want to delete this comment?";
                    } else if (user != null && comment.getOwner().getUserId() != null
                            && user.getUserId() == comment.getOwner().getUserId()) {
                        dialogMessage = "Are you sure you want to delete your comment?";
                    } else {
                        String ownerName = comment.getOwner().getDisplayName();
                        dialogMessage = "Are you sure you want to delete "
                                + SharedHelpers.htmlEntityDecode(ownerName) + "'s comment?";
                    }
                    AlertDialog dialog = new AlertDialog.Builder(mContext).
                            setTitle("Delete comment").
                            setMessage(dialogMessage).
                            setPositiveButton("Delete", (dialog1, which) -> {
                                // Both hooks are empty, so nothing changes locally on subscribe or
                                // on error. The local removal happens right after the request is
                                // started, and the listener gets the comment id, not the comment.
                                deleteComment(comment, () -> {
                                }, () -> {
                                })
                                        .subscribe(
                                                result -> {
                                                },
                                                error -> handleApiError(error));
                                fakeDeleteComment(comment);
                                listener.OnActionComplete(OnCommentActionCompleteListener.ActionType.DELETE, comment
                                        .getCommentId());
                                mode.finish();
                            }).
                            setNegativeButton("Cancel", (dialog1, which) -> {

                            }).
                            setCancelable(true).
                            create();
                    dialog.show();
                    break;
                case R.id.comment_menu_profile:
                    Helpers.log("Comment ActionItemClicked - view profile");
                    // The profile item is only left in the menu when the comment has an owner, so
                    // getOwner() is set here.
                    listener.OnActionComplete(OnCommentActionCompleteListener.ActionType.VIEW_PROFILE,
                            comment.getOwner().getUserId());
                    mode.finish();
                    break;
                case R.id.comment_menu_copy:
                    Helpers.log("Comment ActionItemClicked - copy");
                    listener.OnActionComplete(OnCommentActionCompleteListener.ActionType.COPY_TEXT,
                            comment.getBodyMarkdown());
                    mode.finish();
                    break;
                case R.id.comment_menu_share:
                    Helpers.log("Comment ActionItemClicked - share");
                    listener.OnActionComplete(OnCommentActionCompleteListener.ActionType.SHARE, comment.getLink());
                    mode.finish();
                    break;
                default:
                    // Items not listed here report false so the action mode can pass them on.
                    hasActionBeenHandled = false;
                    break;
            }

            return hasActionBeenHandled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, by finish() after an action or by the user dismissing
            // it.
            commentViewModel.setIsSelected(false);
        }
    }
}
