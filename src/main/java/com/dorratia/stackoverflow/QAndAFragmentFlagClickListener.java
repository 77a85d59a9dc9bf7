/*
 * Forwards a flag dialog's choice to the fragment along with the SOPostItem bound at creation.
 * onFlagChosen hands the item and the flag type id, review, reason and site id to
 * _lambda$onFlagClick$11. QAndAFragmentFlagClickAltListener has the same shape but targets
 * _lambda$onFlagClick$12.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.ui.FlagDialog;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;

final class QAndAFragmentFlagClickListener implements FlagDialog.OnFlagChosenListener {
	private final QAndAFragment fragment;
	private final SOPostItem item;
	private QAndAFragmentFlagClickListener(QAndAFragment fragment, SOPostItem item) {
		this.fragment = fragment;
		this.item = item;
	}

    /**
     * Each call builds a new listener tied to one fragment and one item.
     */
    public static FlagDialog.OnFlagChosenListener get(final QAndAFragment fragment,
                                                      final SOPostItem item) {
        return new QAndAFragmentFlagClickListener(fragment, item);
    }

	@Override
	public void onFlagChosen(java.lang.Integer flagTypeId,
                             java.lang.String review,
                             java.lang.String reason,
                             java.lang.Integer siteId) {
		this.fragment._lambda$onFlagClick$11(this.item, flagTypeId, review, reason, siteId);
	}
}
