/*
 * Tests each QuestionDetailItem by passing it, together with the refresh flag fixed at creation,
 * to the static _lambda$refreshEverything$3.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.models.QuestionDetailItem;

import io.reactivex.functions.Predicate;

final class QAndAFragmentRefreshFilterPredicate implements Predicate {
	private final boolean refresh;
	private QAndAFragmentRefreshFilterPredicate(boolean refresh) {
		this.refresh = refresh;
	}
	
	/**
	 * A new predicate is built per call because each one captures its own flag.
	 */
	public static Predicate get(final boolean refresh) { return new QAndAFragmentRefreshFilterPredicate(refresh); }

	@Override
	public boolean test(Object item) throws Exception {
		return QAndAFragment._lambda$refreshEverything$3(this.refresh, (QuestionDetailItem)item);
	}
}
