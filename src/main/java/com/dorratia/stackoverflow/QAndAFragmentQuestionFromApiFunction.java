/*
 * Maps each StackWrappedListResponse to whatever the static _lambda$getQuestionAndAnswersFromApi$6
 * on QAndAFragment returns. The value apply returns becomes the item passed downstream.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Function;

final class QAndAFragmentQuestionFromApiFunction implements Function {
	private QAndAFragmentQuestionFromApiFunction() {}

    /**
     * It holds no state, so all callers share one instance.
     */
    public static Function get() { return instance; }
	private static final QAndAFragmentQuestionFromApiFunction instance = new QAndAFragmentQuestionFromApiFunction();
	
	@Override
	public Object apply(Object wrappedQuestionListObj) throws Exception {
		return QAndAFragment._lambda$getQuestionAndAnswersFromApi$6((StackWrappedListResponse)wrappedQuestionListObj);
	}
}
