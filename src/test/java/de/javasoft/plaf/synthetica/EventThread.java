package de.javasoft.plaf.synthetica;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/** Test helper of all parts: runs code on the event thread and throws its failure in the calling thread. */
public final class EventThread {

	public interface Task {
		void run() throws Exception;
	}

	private EventThread() {
	}

	public static <T> T edt(Callable<T> task) throws Exception {
		// Arrays carry the result and the failure out of the event-thread lambda.
		Object[] result = new Object[1];
		Throwable[] failure = new Throwable[1];
		// Waits for the task to finish. invokeAndWait throws an Error when called on the event
		// thread itself, so callers must run on another thread.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		// Rethrown unwrapped, so the test reports the original failure.
		if (failure[0] instanceof Exception)
			throw (Exception) failure[0];
		if (failure[0] != null)
			throw (Error) failure[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void run(Task task) throws Exception {
		edt(() -> {
			task.run();
			return null;
		});
	}

	/** Waits up to 5 s for the condition, checked on the event thread. */
	public static void waitFor(String what, BooleanSupplier condition) throws Exception {
		// 100 checks 50 ms apart make about 5 s.
		for (int i = 0; i < 100; i++) {
			if (edt(condition::getAsBoolean))
				return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}
}
