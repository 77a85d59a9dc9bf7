/*
 * Callback pair: onSuccess receives an untyped result, and onFailure receives nothing.
 */
package com.dorratia.shared.utils;

public abstract class OnAPICallListener {

	public abstract void onSuccess(Object obj);
	public abstract void onFailure();
	
}
