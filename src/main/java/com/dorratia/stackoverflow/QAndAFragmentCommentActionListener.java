/*
 * Connects the post detail adapter's comment-action callback to the fragment. OnActionComplete
 * passes the action type and entity on unchanged to _lambda$new$43.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.ui.PostDetailAdapter;

final class QAndAFragmentCommentActionListener implements PostDetailAdapter.OnCommentActionCompleteListener {
	private final QAndAFragment fragment;
	private QAndAFragmentCommentActionListener(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    /**
     * Returns a new listener bound to the given fragment on each call.
     */
    public static PostDetailAdapter.OnCommentActionCompleteListener get(final QAndAFragment fragment) {
        return new QAndAFragmentCommentActionListener(fragment);
    }

	@Override
	public void OnActionComplete(PostDetailAdapter.OnCommentActionCompleteListener.ActionType type, Object entity) {
		fragment._lambda$new$43(type, entity);
	}
}
