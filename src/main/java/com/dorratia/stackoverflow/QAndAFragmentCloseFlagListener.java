/*
 * Forwards a flag dialog's choice to the fragment along with the SOPostItem bound when the
 * listener was made. onFlagChosen hands that item and the flag type id, review, reason and site
 * id, in that order, to _lambda$onCloseClick$13.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.ui.FlagDialog;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;

final class QAndAFragmentCloseFlagListener implements FlagDialog.OnFlagChosenListener {
	private final QAndAFragment fragment;
	private final SOPostItem item;
	private QAndAFragmentCloseFlagListener(QAndAFragment fragment, SOPostItem item) {
		this.fragment = fragment;
		this.item = item;
	}

    /**
     * Each call builds a new listener, so each listener keeps the item it was given.
     */
    public static FlagDialog.OnFlagChosenListener get(final QAndAFragment fragment,
                                                      final SOPostItem item) {
        return new QAndAFragmentCloseFlagListener(fragment, item);
    }

	@Override
	public void onFlagChosen(java.lang.Integer flagTypeId,
                             java.lang.String review,
                             java.lang.String reason,
                             java.lang.Integer siteId) {
		this.fragment._lambda$onCloseClick$13(this.item, flagTypeId, review, reason, siteId);
	}
}
