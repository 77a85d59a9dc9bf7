/*
 * Forwards a flag dialog's choice to the fragment along with the Comment bound at creation.
 * onFlagChosen hands that comment and the flag type id, review, reason and site id, in that order,
 * to _lambda$showCommentFlagDialog$14.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.ui.FlagDialog;
import com.dorratia.stacman.Comment;

final class QAndAFragmentCommentFlagListener implements FlagDialog.OnFlagChosenListener {
	private final QAndAFragment fragment;
	private final Comment comment;
	private QAndAFragmentCommentFlagListener(QAndAFragment fragment, Comment comment) {
		this.fragment = fragment;
		this.comment = comment;
	}

    /**
     * Each call builds a new listener, so each listener holds only the comment it was given.
     */
    public static FlagDialog.OnFlagChosenListener get(final QAndAFragment fragment,
                                                      final Comment comment) {
        return new QAndAFragmentCommentFlagListener(fragment, comment);
    }


	@Override
	public void onFlagChosen(java.lang.Integer flagTypeId,
                             java.lang.String review,
                             java.lang.String reason,
                             java.lang.Integer siteId) {
		this.fragment._lambda$showCommentFlagDialog$14(this.comment, flagTypeId, review, reason, siteId);
	}
	
}
