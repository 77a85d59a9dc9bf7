/*
 * Holds the display state of one question or answer as an observable for data binding. One of the
 * three setFrom methods copies a model's fields in and then calls notifyChange;
 * setFromAnswerDetailItem also records the viewing user and question owner ids that the
 * accept-checkmark logic compares. The getters then derive labels, flags and visible comment
 * slices from those fields. The fake methods change votes, favorite, accepted state and the
 * comment array locally and notify observers again, so bound views refresh. Fields a setter does
 * not assign keep their previous values, which are null or false on a fresh instance.
 */
package com.dorratia.stackoverflow.viewmodels;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;

import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.models.AnswerDetailItem;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stackoverflow.ui.ClickableQuestionSpan;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;
import com.dorratia.stackoverflow.utils.Sites;
import com.dorratia.stacman.ClosedDetails;
import com.dorratia.stacman.Comment;
import com.dorratia.stacman.MigrationInfo;
import com.dorratia.stacman.OriginalQuestion;
import com.dorratia.stacman.ShallowUser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class SOPostItem extends BaseObservable {
    /**
     * True after either question setter and false after the answer setter; isQuestion, isAnswer
     * and canAnswer all read it.
     */
    private boolean is_post_question;
    private String link;
    private String share_link;

    private String[] tags;
    private Date last_activity_date;
    private Date closed_date;
    private Date creation_date;
    private Date bounty_closes_date;
    private Date locked_date;
    private Date last_edit_date;
    private Integer bounty_amount;
    private ClosedDetails closed_details;
    private int answer_count;
    private Integer post_id;
    private String title;
    private boolean is_answered;
    private boolean is_favorited;
    private Integer awarded_bounty_amount;
    private ShallowUser bounty_user;
    private MigrationInfo migrated_to;

    private int score; // int
    private String body;
    private boolean is_upvoted;
    private boolean is_downvoted;

    private boolean can_answer;
    private boolean can_comment;
    private boolean can_edit;
    private boolean can_suggest_edit;
    private boolean can_flag;
    private boolean can_close;
    private boolean is_community_wiki;

    private ShallowUser owner;
    private ShallowUser last_editor;
    private Comment[] comments;
    /**
     * Starts false. Once expandComments sets it, nothing here clears it, so a post with more than
     * three comments shows all of them from then on.
     */
    private boolean are_comments_expanded;

    // Answer Only Fields
    private boolean is_accepted_answer;
    /**
     * Both ids are set only by setFromAnswerDetailItem. After a question setter they keep their
     * earlier values, null on a fresh instance, so isQuestionOwnerViewingAnswer is false.
     */
    private Integer mViewingUserId;
    private Integer mQuestionOwnerId;


    /**
     * Only list-level fields are copied. The closed, locked, migrated, bounty and permission
     * fields are not assigned, so on a fresh instance getTitle adds no suffix and every can_ flag
     * stays false.
     */
    public void setFromQuestionListItem(QuestionListItem qItem) {
        title = qItem.getTitle();
        link = qItem.getLink();
        tags = qItem.getTags();
        post_id = qItem.getQuestionId();
        score = qItem.getScore();
        is_answered = qItem.isAnswered();
        answer_count = qItem.getAnswerCount();
        creation_date = qItem.getCreationDate();
        last_activity_date = qItem.getLastActivityDate();
        body = qItem.getBody();
        owner = qItem.getOwner();
        comments = qItem.getComments();
        share_link = qItem.getShareLink();

        is_post_question = true;
        notifyChange();
    }

    /**
     * Copies the full question state, including the close, lock, migration and bounty details that
     * the title suffix and the label getters read.
     */
    public void setFromQuestionDetailItem(QuestionDetailItem qItem) {
        title = qItem.getTitle();
        link = qItem.getLink();
        tags = qItem.getTags();
        post_id = qItem.getQuestionId();
        score = qItem.getScore();
        is_answered = qItem.isAnswered();
        answer_count = qItem.getAnswerCount();
        creation_date = qItem.getCreationDate();
        last_activity_date = qItem.getLastActivityDate();
        last_edit_date = qItem.getLastEditDate();
        locked_date = qItem.getLockedDate();
        closed_date = qItem.getClosedDate();
        body = qItem.getBody();
        owner = qItem.getOwner();
        last_editor = qItem.getLastEditor();
        comments = qItem.getComments();
        is_upvoted = qItem.isUpvoted();
        is_downvoted = qItem.isDownvoted();
        is_favorited = qItem.isFavorited();
        can_answer = qItem.getCanAnswer();
        can_comment = qItem.getCanComment();
        can_edit = qItem.getCanEdit();
        can_suggest_edit = qItem.getCanSuggestEdit();
        can_flag = qItem.getCanFlag();
        can_close = qItem.getCanClose();
        share_link = qItem.getShareLink();
        closed_details = qItem.getClosedDetails();
        bounty_closes_date = qItem.getBountyClosesDate();
        bounty_amount = qItem.getBountyAmount();
        bounty_user = qItem.getBountyUser();
        migrated_to = qItem.getMigratedTo();
        is_community_wiki = qItem.isCommunityWiki();


        is_post_question = true;
        notifyChange();
    }

    public void setFromAnswerDetailItem(
            AnswerDetailItem aItem,
            LoggedInUser viewingUser,
            Integer questionOwnerId) {
        post_id = aItem.getAnswerId();
        score = aItem.getScore();
        last_activity_date = aItem.getLastActivityDate();
        last_edit_date = aItem.getLastEditDate();
        creation_date = aItem.getCreationDate();
        is_accepted_answer = aItem.isAccepted();
        body = aItem.getBody();
        owner = aItem.getOwner();
        last_editor = aItem.getLastEditor();
        comments = aItem.getComments();
        is_upvoted = aItem.isUpvoted();
        is_downvoted = aItem.isDownvoted();
        can_comment = aItem.getCanComment();
        can_edit = aItem.getCanEdit();
        can_suggest_edit = aItem.getCanSuggestEdit();
        can_flag = aItem.getCanFlag();
        share_link = aItem.getShareLink();
        awarded_bounty_amount = aItem.getAwardedBountyAmount();
        is_community_wiki = aItem.isCommunityWiki();
        // The id is kept only when viewingUser and its getStacmanUser() result are both non-null;
        // otherwise it is null and the question owner check fails.
        mViewingUserId = viewingUser == null || viewingUser.getStacmanUser() == null
                ? null
                : Integer.valueOf(viewingUser.getUserId());
        mQuestionOwnerId = questionOwnerId;

        is_post_question = false;
        notifyChange();
    }

    // Binding Properties
    @Bindable
    public String getTitle() {
        // At most one suffix is added, chosen in this order: migrated, duplicate, closed, locked.
        // A closed question that lists original questions therefore reads "[duplicate]", not
        // "[closed]", and a migrated one shows only "[migrated]" even if it is also closed.
        String displayTitle = SharedHelpers.htmlEntityDecode(title);
        if(isMigrated()) {
            displayTitle +=" [migrated]";
        } else if(hasDuplicates()) {
            displayTitle += " [duplicate]";
        } else if(isClosed()) {
            displayTitle += " [closed]";
        } else if(isLocked()) {
            displayTitle += " [locked]";
        }
        return displayTitle;
    }

    @Bindable
    public String[] getTags() {
        return tags;
    }

    @Bindable
    public String getScore() { return "" + score; }

    @Bindable
    public CharSequence getPostedTimeRelative() {
        // creation_date must be non-null; every setter assigns it from its model.
        return DateUtils.getRelativeTimeSpanString(creation_date.getTime());
    }

    @Bindable
    public String getBody() { return body; }

    @Bindable
    public boolean isUpvoted() { return is_upvoted; }

    @Bindable
    public boolean isDownvoted() { return is_downvoted; }

    @Bindable
    public boolean isFavorited() { return is_favorited; }

    public boolean isAcceptedAnswer() { return is_accepted_answer; }

    // Basic Get Methods
    public int getPostId() { return post_id; }

    public String getLink() { return link; }

    public String getShareLink() { return share_link; }

    public boolean isQuestion() { return is_post_question; }

    public boolean isAnswer() { return !is_post_question; }

    /**
     * Answers can never be answered, whatever can_answer holds from an earlier setter.
     */
    public boolean canAnswer() {return is_post_question && can_answer;}

    public boolean canComment() { return can_comment; }

    public boolean canEdit() { return can_edit; }

    public boolean canSuggestEdit() { return can_suggest_edit; }

    /**
     * The edit button shows when the user can edit directly or can only suggest an edit.
     */
    public boolean showEditButton() { return can_edit || can_suggest_edit; }

    public boolean canFlag() { return can_flag; }

    public boolean showFlagButton() { return can_flag; }

    public boolean showCloseButton() { return can_close; }

    public ShallowUser getOwner() { return owner; }

    public ShallowUser getLastEditor() { return last_editor; }

    public boolean hasEdits() { return last_edit_date != null; }

    public boolean isLocked() { return locked_date != null; }

    public boolean isMigrated() { return migrated_to != null; }

    public boolean isClosed() { return closed_date != null; }

    public boolean isCommunityWiki() { return is_community_wiki; }

    public Date getClosedDate() { return closed_date; }

    public ClosedDetails getClosedDetails() { return closed_details; }

    public MigrationInfo getMigratedTo() { return migrated_to; }

    // a bounty is open while its close date is present and not yet passed
    public boolean hasOpenBounty() { return bounty_closes_date != null
            && bounty_closes_date.getTime() >= (new Date()).getTime(); }

    /**
     * Unboxing throws NullPointerException when no bounty amount is set, as after
     * setFromQuestionListItem or the answer setter.
     */
    public int getBountyAmount() { return bounty_amount; }

    public Date getBountyCloseDate() { return bounty_closes_date; }

    public ShallowUser getBountyUser() { return bounty_user; }

    public boolean isAwardedBounty () { return awarded_bounty_amount != null; }

    /**
     * A null awarded amount throws on unboxing, so callers check isAwardedBounty first.
     */
    public int getAwardedBountyAmount () { return awarded_bounty_amount; }

    // Binding Methods
    public String getLockedLabel() {
        // Formats with the default locale's date style. locked_date must be non-null, which
        // isLocked reports.
        DateFormat formatter = SimpleDateFormat.getDateInstance();
        return "Locked on " + formatter.format(locked_date);
    }

    public String getBountyLabel() {
        return "This question has an open bounty worth +" + bounty_amount;
    }

    public String getMigratedLabel() {
        DateFormat formatter = SimpleDateFormat.getDateInstance();
        // Requires migrated_to to be non-null; the label reads the target site's name and the
        // migration date.
        return String.format("Migrated to %s on %s",
                migrated_to.getOtherSite().getName(),
                formatter.format(migrated_to.getOnDate()));
    }

    public String getClosedLabel() {
        // Requires closed details. An on-hold closure changes only the prefix, so reason R gives
        // "Put on hold as R" instead of "Closed as R".
        String prefix = getClosedDetails().getOnHold()
                ? "Put on hold as "
                : "Closed as ";
        return prefix + getClosedDetails().getReason();
    }

    public boolean hasDuplicates() {
        // Duplicates are recognized only on a closed post whose close details list original
        // questions.
        return isClosed() && getClosedDetails().getOriginalQuestions() != null;
    }

    public CharSequence getDuplicatesInfoText(Context ctx) {
        if(!hasDuplicates()) {
            return "";
        } else {
            OriginalQuestion[] duplicates = getClosedDetails().getOriginalQuestions();
            SpannableStringBuilder text = new SpannableStringBuilder("");
            // Each original question becomes its decoded title as a clickable span that opens it
            // on the Stack Overflow site, followed by its answer count. Entries are separated by
            // newlines with none after the last, so two entries give "A - 4 answers\nB - 0
            // answers".
            for (int i = 0; i < duplicates.length; i++) {
                OriginalQuestion dupe = duplicates[i];
                int start = text.length();
                text.append(SharedHelpers.htmlEntityDecode(dupe.getTitle()));
                int end = text.length();

                SOPendingQuestionData pendQs = new SOPendingQuestionData(
                        Sites.StackOverflow.getApiSiteParameter(),
                        dupe.getQuestionId(),
                        null,
                        null);
                text.setSpan(new ClickableQuestionSpan(ctx, pendQs), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                text.append(" - " + dupe.getAnswerCount() + " answers");
                if(i != duplicates.length - 1) {
                    text.append("\n");
                }
            }

            return text;
        }
    }

    public CharSequence getLastEditTimeRelative() {
        return DateUtils.getRelativeTimeSpanString(last_edit_date.getTime());
    }

    public boolean isLastEditByOwner() {
        // True only when both users exist and their ids are equal; showEditorTile uses it to hide
        // the editor tile when the owner made the last edit.
        return getLastEditor() != null
                && getOwner() != null
                && getLastEditor().getUserId().equals(getOwner().getUserId());
    }

    public boolean showEditorTile() {
        return hasEdits() && !isLastEditByOwner();
    }

    /**
     * With forLastEdit, a post without edits yields empty text. Otherwise the string resource
     * depends on whether this is a question or an answer.
     */
    public CharSequence getDisplayRelativeTime(Context context, boolean forLastEdit) {
        if(forLastEdit) {
            return !hasEdits() ? "" : context.getString(R.string.edited_relative_time, getLastEditTimeRelative());
        } else {
            return isQuestion()
                    ? context.getString(R.string.asked_relative_time, getPostedTimeRelative())
                    : context.getString(R.string.answered_relative_time, getPostedTimeRelative());
        }
    }

    // UI Logic Methods
    public boolean isQuestionOwnerViewingAnswer() {
        return mQuestionOwnerId != null
                && mViewingUserId != null
                && mQuestionOwnerId.equals(mViewingUserId);
    }

    public boolean showAcceptCheckmark() {
        // Answers show the checkmark when already accepted, or when the question owner is viewing
        // so that user can accept it; questions never show it.
        return isAnswer() && (is_accepted_answer || isQuestionOwnerViewingAnswer());
    }

    /**
     * Collapsed posts show at most three comments. Five comments give 3 until expanded, then 5;
     * two comments give 2; null or empty gives 0.
     */
    public int getVisibleCommentsCount() {
        if(comments == null || comments.length == 0) {
            return 0;
        } else if(comments.length > 3) {
            return are_comments_expanded ? comments.length : 3;
        } else {
            return comments.length;
        }
    }

    public void expandComments() { are_comments_expanded = true; }

    public boolean hasHiddenComments() {
        return comments != null && comments.length > 3 && !are_comments_expanded;
    }

    public Comment[] getDisplayComments() {
        if(comments == null || comments.length == 0) {
            return null;
        } else if(comments.length > 3) {
            // When collapsed, a new array of the first three is returned; otherwise the field
            // array itself is returned, and null when there are no comments.
            return are_comments_expanded ? comments : Arrays.copyOfRange(comments, 0, 3);
        } else {
            return comments;
        }
    }

    public Comment[] getAllComments() { return comments; }

    // Analog for binding in fakemode
    public void fakeUpvote() {
        // Each fake vote method acts only when its flag would change, so repeated calls shift the
        // score once. Example: score 10, fakeUpvote twice gives 11, then fakeUndoUpvote gives 10.
        // The upvote and downvote flags are tracked separately, and neither method clears the
        // other flag.
        if(!is_upvoted) {
            is_upvoted = true;
            score++;
            notifyChange();
        }
    }

    public void fakeUndoUpvote() {
        if (is_upvoted) {
            is_upvoted = false;
            score--;
            notifyChange();
        }
    }

    public void fakeDownvote() {
        if(!is_downvoted) {
            is_downvoted = true;
            score--;
            notifyChange();
        }
    }

    public void fakeUndoDownvote() {
        if (is_downvoted) {
            is_downvoted = false;
            score++;
            notifyChange();
        }
    }

    public void fakeFavorite() {
        if(!is_favorited) {
            is_favorited = true;
            notifyChange();
        }
    }
    public void fakeUndoFavorite() {
        if (is_favorited) {
            is_favorited = false;
            notifyChange();
        }
    }

    public void fakeAcceptAnswer() {
        if(!is_accepted_answer) {
            is_accepted_answer = true;
            notifyChange();
        }
    }

    public void fakeUndoAcceptAnswer() {
        if (is_accepted_answer) {
            is_accepted_answer = false;
            notifyChange();
        }
    }

    /**
     * A null or empty array is replaced by a one-element array. Otherwise the elements are copied
     * into an array one longer with the new comment last, so it appears at the end of the display
     * order.
     */
    public void fakeAddComment(Comment comment) {
        // Annoyingly, account for comments as nullable
        if (comments == null || comments.length == 0) {
            comments = new Comment[1];
            comments[0] = comment;
        } else {
            // create a new array including new comment
            Comment[] newComments = new Comment[comments.length + 1];
            for (int i = 0; i < comments.length; i++) {
                newComments[i] = comments[i];
            }
            newComments[comments.length] = comment;

            comments = newComments;
        }
        notifyChange();
    }
    /**
     * Requires a non-null comments array, since Arrays.asList on null throws. Only the first
     * comment with a matching id is removed; with no match the array is rebuilt with the same
     * contents and observers are still notified.
     */
    public void fakeDeleteComment(Comment comment) {
        // Convert Array to List - copy is likely required for modification
        ArrayList<Comment> comments_list = new ArrayList<>(Arrays.asList(comments));

        // delete comment in list
        for (int i = 0; i < comments_list.size(); i++) {
            Comment cur_comment = comments_list.get(i);
            if (cur_comment.getCommentId() == comment.getCommentId()) {
                comments_list.remove(i);
                break;
            }
        }

        // Convert List back into Array
        comments = comments_list.toArray(new Comment[comments_list.size()]);
        notifyChange();
    }
    /**
     * Replaces the first comment whose id matches and keeps its position; with no match the
     * contents stay the same. Requires a non-null comments array.
     */
    public void fakeEditComment(Comment comment) {
        // Convert Array to List - copy is likely required for modification
        ArrayList<Comment> comments_list = new ArrayList<>(Arrays.asList(comments));

        // edit comment in list
        for (int i = 0; i < comments_list.size(); i++) {
            Comment cur_comment = comments_list.get(i);
            if (cur_comment.getCommentId() == comment.getCommentId()) {
                comments_list.set(i, comment);
                break;
            }
        }

        // Convert List back into Array
        comments = comments_list.toArray(new Comment[comments_list.size()]);
        notifyChange();
    }
}
