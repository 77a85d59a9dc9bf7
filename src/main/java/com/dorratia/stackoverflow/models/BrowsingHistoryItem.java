/*
 * Pairs the time a question was viewed with the question snapshot seen then; both values are set
 * once in the constructor and only read afterwards.
 */
package com.dorratia.stackoverflow.models;

import java.util.Date;

public class BrowsingHistoryItem {

    private Date mBrowsingDate;
    private QuestionDetailItem mCachedQuestion;

    public BrowsingHistoryItem(Date browsingDate, QuestionDetailItem cachedQuestion) {
        mBrowsingDate = browsingDate;
        mCachedQuestion = cachedQuestion;
    }

    public QuestionDetailItem getCachedQuestion() {
        return mCachedQuestion;
    }

    public Date getBrowsingDate() {
        return mBrowsingDate;
    }

}
