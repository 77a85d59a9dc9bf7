package com.dorratia.stacman.extensions;

import java.io.Serializable;
import java.util.Date;

/**
 * Base for HotQuestion, LikelyToAnswer and CrossSiteInteresting; they add no fields, so changing a
 * field here changes all three feed lists.
 */
public class FeedQuestion implements Serializable {

    private long added_date;
    private long last_activity_date;
    private String site;
    private long group_id;
    private long question_id;
    private String title;
    private String description;
    private String[] tags;
    private int answer_count;
    private boolean has_accepted_answer;

    public Date getCreationDate()
    {
        // Both dates are stored in seconds and scaled by 1000 to milliseconds; a 0 field gives the
        // epoch.
        return new Date(added_date * 1000L);
    }

    public Date getLastActivityDate()
    {
        return new Date(last_activity_date * 1000L);
    }

    /**
     * @return the site that the question originated from
     */
    public String getSite()
    {
        return site;
    }

    /**
     * @return an ID used to group similar questions
     */
    public long getGroupId()
    {
        return group_id;
    }

    public long getQuestionId()
    {
        return question_id;
    }

    /**
     * @return a String containing the questions title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Description of this question
     */
    public String getDescription() { return description; }

    /**
     * Tags applied to the question.
     */
    public String[] getTags() { return tags; }

    /**
     * @return the number of answers this question has
     */
    public int getAnswerCount() { return answer_count; }

    /**
     * @return if the question has an accepted answer
     */
    public boolean getHasAcceptedAnswer() { return has_accepted_answer; }
}
