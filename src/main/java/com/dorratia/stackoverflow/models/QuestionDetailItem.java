/*
 * Full question record for the detail view. It adds title, tags, counts, state dates, bounty,
 * closure and migration data and the answer list to the shared post fields. Most fields are only
 * read; the answers, the cache flag and the fetch date also have setters, so the code that loads a
 * question can attach its answers and record whether and when it was fetched. Optional dates are
 * boxed epoch seconds converted through getDateOrNull.
 */
package com.dorratia.stackoverflow.models;

import com.dorratia.stacman.ClosedDetails;
import com.dorratia.stacman.MigrationInfo;
import com.dorratia.stacman.ShallowUser;

import java.io.Serializable;
import java.util.Date;

public class QuestionDetailItem extends PostDetailItem implements Serializable {

    private String title;
    private String[] tags;
    private int answer_count;
    private Integer accepted_answer_id;
    private boolean is_answered;
    private int question_id;
    private boolean favorited;
    private int view_count;
    private boolean can_answer;
    private boolean can_close;
    private Long locked_date;
    private Long protected_date;
    private Long closed_date;
    private Long bounty_closes_date;
    private Integer bounty_amount;
    private ClosedDetails closed_details;
    private ShallowUser bounty_user;
    private MigrationInfo migrated_to;
    private AnswerDetailItem[] answers;
    private boolean from_cache;
    /**
     * Kept as a Date, unlike the other dates, which are stored as epoch seconds.
     */
    private Date fetch_date;

    /**
     * An instance method that ignores this object and builds a new item from the list item's
     * summary fields only. Body, owner, dates, view count and answers keep their defaults, such as
     * null answers and a view count of 0.
     */
    public QuestionDetailItem from(QuestionListItem fromResult) {
        QuestionDetailItem item = new QuestionDetailItem();
        item.title = fromResult.getTitle();
        item.tags = fromResult.getTags();
        item.answer_count = fromResult.getAnswerCount();
        item.accepted_answer_id = fromResult.getAcceptedAnswerId();
        item.is_answered = fromResult.isAnswered();
        item.question_id = fromResult.getQuestionId();
        return item;
    }

    public String getTitle() {
        return title;
    }

    public String[] getTags() {
        return tags;
    }

    public int getAnswerCount() {
        return answer_count;
    }

    public boolean hasAcceptedAnswer() {
        return accepted_answer_id != null;
    }

    public int getAcceptedAnswerId() {
        // Unboxes the nullable id, so call hasAcceptedAnswer first; without an accepted answer
        // this throws a NullPointerException.
        return accepted_answer_id;
    }

    public boolean isAnswered() {
        return is_answered;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public int getViewCount() {
        return view_count;
    }

    public int getQuestionId() {
        return question_id;
    }

    public AnswerDetailItem[] getAnswers() {
        return answers;
    }

    public boolean getCanAnswer() {
        return can_answer;
    }

    public boolean getCanClose() {
        return can_close;
    }

    public Date getLockedDate() {
        return getDateOrNull(locked_date);
    }

    public Date getProtectedDate() {
        return getDateOrNull(protected_date);
    }

    public Date getClosedDate() {
        return getDateOrNull(closed_date);
    }

    public Date getBountyClosesDate() {
        return getDateOrNull(bounty_closes_date);
    }

    public Integer getBountyAmount() {
        return bounty_amount;
    }

    public ShallowUser getBountyUser() {
        return bounty_user;
    }

    public MigrationInfo getMigratedTo() {
        return migrated_to;
    }

    public ClosedDetails getClosedDetails() {
        return closed_details;
    }

    private Date getDateOrNull(Long unixTime) {
        // Converts seconds to milliseconds, e.g. 1600000000 becomes 1600000000000; a missing date
        // stays null.
        return unixTime == null ? null : new Date(unixTime * 1000L);
    }

    public void setAnswers(AnswerDetailItem[] answers) {
        this.answers = answers;
    }

    public void setFromCache(boolean fromCache) {
        from_cache = fromCache;
    }

    public boolean isFromCache() {
        return from_cache;
    }

    public void setFetchDate(Date date) {
        fetch_date = date;
    }

    public Date getFetchDate() {
        return fetch_date;
    }

}
