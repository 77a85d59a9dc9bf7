/*
 * Serializable wrapper that holds either a Question or an Answer and forwards each shared read or
 * write to whichever one it holds. The typed getters throw if they are asked for the other kind.
 * Every forwarding method tests isQuestion first and treats anything else as an answer. The
 * wrapper also carries a local commenting flag that is not stored on either wrapped object.
 */
package com.dorratia.shared.ui.question;

import com.dorratia.stacman.Answer;
import com.dorratia.stacman.Comment;
import com.dorratia.stacman.Question;
import com.dorratia.stacman.ShallowUser;

import java.io.Serializable;
import java.util.Date;

public class MarvinPost  implements Serializable {

    private Question question;
    private Answer answer;
    /**
     * This flag lives only on the wrapper, starts as false and changes only through
     * setManualIsCommenting.
     */
    private boolean manualIsCommenting = false;

    /**
     * Neither constructor checks for null. A null argument leaves both fields null, so both kind
     * checks return false and the forwarding methods fail on the answer branch.
     */
    public MarvinPost(Answer answer) {
        this.answer = answer;
    }

    public MarvinPost(Question question) {
        this.question = question;
    }

    public boolean isAnswer() {
        return answer != null;
    }

    public boolean isQuestion() {
        return question != null;
    }

    public Question getQuestion() {
        if (!isQuestion()) {
            throw new IllegalArgumentException("Attempting to call getQuestion() on an Answer MarvinPost");
        } else {
            return question;
        }
    }

    public Answer getAnswer() {
        if (!isAnswer()) {
            throw new IllegalArgumentException("Attempting to call getAnswer() on a Question MarvinPost");
        } else {
            return answer;
        }
    }

    public int getId() {
        // Question ids and answer ids come from different fields and can share a number, so check
        // isQuestion as well when matching posts.
        return isQuestion() ? question.getQuestionId() : answer.getAnswerId();
    }

    public int getScore() {
        return isQuestion() ? question.getScore() : answer.getScore();
    }

    public boolean getIsUpvoted() {
        return isQuestion() ? question.getUpvoted() : answer.getUpvoted();
    }

    public boolean getIsDownvoted() {
        return isQuestion() ? question.getDownvoted() : answer.getDownvoted();
    }

    public Comment[] getComments() {
        return isQuestion() ? question.getComments() : answer.getComments();
    }

    /**
     * The write goes through to the wrapped object, so any other holder of that Question or Answer
     * sees the change.
     */
    public void setComments(Comment[] comments) {
        if (isQuestion()) {
            question.setComments(comments);
        } else {
            answer.setComments(comments);
        }
    }

    public ShallowUser getOwner() {
        return isQuestion() ? question.getOwner() : answer.getOwner();
    }

    public Date getLastEditDate() {
        return isQuestion() ? question.getLastEditDate() : answer.getLastEditDate();
    }

    public Date getCreationDate() {
        return isQuestion() ? question.getCreationDate() : answer.getCreationDate();
    }

    public int getUpVoteCount() {
        return isQuestion() ? question.getUpVoteCount() : answer.getUpVoteCount();
    }

    public int getDownVoteCount() {
        return isQuestion() ? question.getDownVoteCount() : answer.getDownVoteCount();
    }

    public boolean getCanComment() {
        return isQuestion() ? question.getCanComment() : answer.getCanComment();
    }

    public void setManualIsCommenting(boolean isCommenting) {
        manualIsCommenting = isCommenting;
    }

    public boolean getManualIsCommenting() {
        return manualIsCommenting;
    }

    /**
     * Anonymous users get false without the post being consulted; for everyone else, the wrapped
     * post's own value decides.
     */
    public boolean getCanFlag(boolean isUserAnonymous) {
        return !isUserAnonymous && (isQuestion() ? question.getCanFlag() : answer.getCanFlag());
    }

    public boolean getCanEdit() {
        return isQuestion() ? question.getCanEdit() : answer.getCanEdit();
    }

    public boolean getCanSuggestEdit() {
        return isQuestion() ? question.getCanSuggestEdit() : answer.getCanSuggestEdit();
    }

}
