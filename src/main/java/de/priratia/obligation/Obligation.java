/*
 * Turns a subclass's annotated methods into an InstructionSet and starts Jobs over it. read walks
 * from the concrete class up to Obligation and keeps methods marked Provides or Goal. It maps each
 * provided id to its provider index and rejects a set where two methods provide one id or a need
 * has no provider. Sets are cached per class, so reading happens on the first start only.
 */
package de.priratia.obligation;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A model whose methods say what they provide, what they need and which of them are goals.
 * The methods are read once per class; each start() runs a new Job over them.
 */
public abstract class Obligation {
	private static final HashMap<Class<?>, InstructionSet> instructionSets = new HashMap<Class<?>, InstructionSet>();

	public Job start() {
		Job job = instructionsFor(getClass()).createJob(this);
		// run executes synchronous steps on the calling thread, so start returns once no
		// instruction is ready; await waits for the rest.
		job.run();
		return job;
	}

	static synchronized InstructionSet instructionsFor(Class<?> type) {
		InstructionSet set = instructionSets.get(type);
		if (set == null) {
			set = read(type);
			instructionSets.put(type, set);
		}
		return set;
	}

	private static InstructionSet read(Class<?> type) {
		ArrayList<Instruction> providers = new ArrayList<Instruction>();
		ArrayList<Instruction> goals = new ArrayList<Instruction>();
		HashSet<String> seen = new HashSet<String>();
		for (Class<?> c = type; c != Obligation.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				Provides provides = method.getAnnotation(Provides.class);
				Needs needs = method.getAnnotation(Needs.class);
				Instruction instruction = new Instruction();
				instruction.goal = method.getAnnotation(Goal.class) != null;
				if (provides == null && !instruction.goal) {
					continue;
				}
				// Only non-private methods are deduplicated, by name and parameter types. The
				// subclass is walked first, so its method wins and a superclass method of the same
				// signature is skipped.
				if (!Modifier.isPrivate(method.getModifiers())
						&& !seen.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
					continue;
				}
				instruction.needed = needs == null ? new int[0] : needs.value();
				instruction.parameterCount = method.getParameterTypes().length;
				instruction.method = method;
				instruction.result = provides == null ? -1 : provides.value();
				instruction.async = method.getAnnotation(Async.class) != null;
				// This lets Method.invoke reach private annotated methods.
				method.setAccessible(true);
				if (instruction.isProvider()) {
					providers.add(instruction);
				}
				if (instruction.goal) {
					goals.add(instruction);
				}
			}
		}

		InstructionSet set = new InstructionSet();
		set.providers = providers.toArray(new Instruction[providers.size()]);
		set.goals = goals.toArray(new Instruction[goals.size()]);
		for (int i = 0; i < set.providers.length; i++) {
			// HashMap.put returns the earlier index when the id is already mapped, which is how a
			// duplicate provider is detected.
			if (set.idMap.put(set.providers[i].result, i) != null) {
				throw new IllegalStateException("More than one method provides " + set.providers[i].result);
			}
			set.idMapReverse.put(i, set.providers[i].result);
		}
		ArrayList<Instruction> all = new ArrayList<Instruction>(providers);
		all.addAll(goals);
		for (Instruction instruction : all) {
			for (int id : instruction.needed) {
				if (!set.idMap.containsKey(id)) {
					throw new IllegalStateException("Nothing provides " + id + ", needed by " + instruction.method.getName());
				}
			}
		}
		return set;
	}
}
