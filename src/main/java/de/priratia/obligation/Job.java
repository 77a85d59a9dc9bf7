/*
 * Drives one run of an Obligation's instructions. The constructor marks each provider reachable
 * from the goals through their needs and queues it with the goals. run then repeatedly takes the
 * first queued instruction whose needs are all available, invokes it outside the lock, and stores
 * its result by provider index. All shared state is guarded by the Job's monitor. finish records
 * the outcome once and wakes await.
 */
package de.priratia.obligation;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * One run of an Obligation: calls each method as soon as everything it needs has been provided,
 * passing the needed values as arguments in @Needs order, until every goal has been called.
 * Only the providers the goals lead to are called. @Async methods run on their own thread.
 */
public class Job {
	private final InstructionSet set;
	private final Obligation model;
	private final Object[] values;
	/**
	 * Indexed like set.providers. A value counts only once its flag is true, since null is itself
	 * a valid provided value.
	 */
	private final boolean[] available;
	private final ArrayList<Instruction> pending = new ArrayList<Instruction>();
	private int goalsLeft;
	/**
	 * Counts calls taken from pending that have not yet returned. If nothing is ready, goals
	 * remain and this is 0, then no running call can unblock them.
	 */
	private int running;
	private boolean finished;
	private Throwable error;

	Job(InstructionSet set, Obligation model) {
		this.set = set;
		this.model = model;
		values = new Object[set.providers.length];
		available = new boolean[set.providers.length];

		boolean[] wanted = new boolean[set.providers.length];
		for (Instruction goal : set.goals) {
			want(goal, wanted);
			pending.add(goal);
		}
		for (int i = 0; i < set.providers.length; i++) {
			// Goals that also provide are skipped here because the goal loop already queued them.
			if (wanted[i] && !set.providers[i].goal) {
				pending.add(set.providers[i]);
			}
		}
		goalsLeft = set.goals.length;
	}

	private void want(Instruction instruction, boolean[] wanted) {
		for (int id : instruction.needed) {
			int index = set.idMap.get(id);
			// The wanted check stops the recursion at a provider already visited, so a shared need
			// is walked once.
			if (!wanted[index]) {
				wanted[index] = true;
				want(set.providers[index], wanted);
			}
		}
	}

	public synchronized boolean isFinished() {
		return finished;
	}

	/**
	 * Waits until every goal has been called. A failure of any method is thrown here.
	 */
	public synchronized void await() throws InterruptedException {
		while (!finished) {
			wait();
		}
		if (error != null) {
			throw new RuntimeException(error);
		}
	}

	void run() {
		while (true) {
			final Instruction next;
			final Object[] args;
			synchronized (this) {
				if (finished) {
					return;
				}
				next = nextReady();
				if (next == null) {
					if (goalsLeft == 0) {
						finish(null);
					} else if (running == 0) {
						finish(new IllegalStateException("The needs of the remaining goals cannot be met"));
					}
					// With goals left but calls still running, return now; each async thread calls
					// run again after its call succeeds.
					return;
				}
				pending.remove(next);
				args = arguments(next);
				running++;
			}

			if (next.async) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (call(next, args)) {
							Job.this.run();
						}
					}
				}).start();
			} else if (!call(next, args)) {
				return;
			}
		}
	}

	private Instruction nextReady() {
		for (Instruction instruction : pending) {
			boolean ready = true;
			for (int id : instruction.needed) {
				ready &= available[set.idMap.get(id)];
			}
			if (ready) {
				return instruction;
			}
		}
		return null;
	}

	private Object[] arguments(Instruction instruction) {
		Object[] args = new Object[instruction.parameterCount];
		for (int i = 0; i < args.length; i++) {
			// Only the first parameterCount needs are passed, so @Needs ids beyond the method's
			// parameters are waited for but not handed over.
			args[i] = values[set.idMap.get(instruction.needed[i])];
		}
		return args;
	}

	private boolean call(Instruction instruction, Object[] args) {
		Object value;
		try {
			value = instruction.method.invoke(model, args);
		} catch (InvocationTargetException e) {
			fail(e.getCause());
			return false;
		} catch (Exception e) {
			fail(e);
			return false;
		}
		synchronized (this) {
			running--;
			if (instruction.isProvider()) {
				int index = set.idMap.get(instruction.result);
				values[index] = value;
				available[index] = true;
			}
			if (instruction.goal) {
				goalsLeft--;
			}
		}
		return true;
	}

	private synchronized void fail(Throwable e) {
		if (!finished) {
			finish(e);
		}
	}

	private void finish(Throwable e) {
		error = e;
		finished = true;
		notifyAll();
	}
}
