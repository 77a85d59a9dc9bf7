/*
 * Groups provider and goal instructions with two Integer maps, and starts a Job over this set for
 * a given model.
 */
package de.priratia.obligation;

import java.util.HashMap;

class InstructionSet {
	Instruction [] providers;
	Instruction [] goals;
	
	HashMap <Integer, Integer> idMap = new HashMap<Integer, Integer>();
	HashMap <Integer, Integer> idMapReverse = new HashMap<Integer, Integer>();
	
	Job createJob(Obligation model) {
		return new Job(this, model);
	}
}
