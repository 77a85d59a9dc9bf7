/*
 * Describes one reflected method: needed ids, result id, flags.
 */
package de.priratia.obligation;

import java.lang.reflect.Method;

class Instruction {
	int [] needed;
	int parameterCount;
	Method method;
	int result;
	boolean goal;
	boolean async;
	
	/**
	 * Zero counts as a provider; only negative result ids mark non-providers.
	 */
	public boolean isProvider() {
		return result >= 0;
	}
}
