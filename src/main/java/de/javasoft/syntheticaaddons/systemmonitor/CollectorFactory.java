/*
 * Builds Collector objects that read figures about the running JVM and its host through the
 * platform MBean server and the memory-pool beans. A caller passes an id string to createCollector
 * on the single shared factory; the string is mapped to a CollectorID, and the matching private
 * method returns an anonymous Collector. Each collector answers getValue and getMaxValue with a
 * fresh attribute read on every call, and memory figures are converted from bytes to mebibytes.
 * JMX failures and cast errors are rethrown unchecked as RuntimeException.
 */
package de.javasoft.syntheticaaddons.systemmonitor;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.util.HashMap;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeDataSupport;

public class CollectorFactory {
	public enum CollectorID {
		/**
		 * Each constant's id string is spelled the same as its name, so createCollector accepts
		 * exactly these six names.
		 */
		CPU_USAGE("CPU_USAGE"), THREADS("THREADS"), PHYSICAL_MEMORY_USAGE("PHYSICAL_MEMORY_USAGE"), HEAP_MEMORY_USAGE("HEAP_MEMORY_USAGE"), NON_HEAP_MEMORY_USAGE(
				"NON_HEAP_MEMORY_USAGE"), PERM_GEN_MEMORY_USAGE("PERM_GEN_MEMORY_USAGE");

		public final String id;

		/**
		 * Filled in the static block below, which runs after every constant has been constructed,
		 * so values() already holds all six.
		 */
		private static HashMap<String, CollectorID> collectorIDs = new HashMap<String, CollectorFactory.CollectorID>();
		static {
			for (CollectorID cid : values()) {
				collectorIDs.put(cid.id, cid);
			}
		}

		private CollectorID(String id) {
			this.id = id;
		}

		/**
		 * Returns the {@code CollectorID} with the specified id string.
		 * 
		 * @param id
		 *            Identifier of the {@code CollectorID} to return.
		 * @return The {@code CollectorID} with the specified id, or {@code null} if no {@code CollectorID} has that id.
		 */
		private static CollectorID getCollectorID(String id) {
			// Private, yet reachable from the enclosing factory because Java grants access within
			// the outer class. An unknown id, or null, yields null because HashMap.get returns
			// null for a missing key.
			return collectorIDs.get(id);
		}
	}

	/**
	 * Created eagerly when the class is initialised, so the MBean server and object names are set
	 * up once and shared by every collector.
	 */
	private static final CollectorFactory instance = new CollectorFactory();

	private MBeanServerConnection mbs;
	private ObjectName sysName, memName, threadName;

	private CollectorFactory() {
		// The platform server lives in this JVM, so every reading describes the current process
		// and its host.
		mbs = ManagementFactory.getPlatformMBeanServer();
		sysName = memName = threadName = null;
		try {
			sysName = new ObjectName("java.lang:type=OperatingSystem");
			memName = new ObjectName("java.lang:type=Memory");
			threadName = new ObjectName("java.lang:type=Threading");
		} catch (MalformedObjectNameException e) {
			throw new RuntimeException(e); // not possible
		}
	}

	public static CollectorFactory getFactory() {
		return instance;
	}

	/**
	 * Returns null for an unknown id; the default branch is never reached because every
	 * CollectorID has its own case.
	 */
	public Collector createCollector(String id) {
		CollectorID cid = CollectorID.getCollectorID(id);
		if (cid == null) {
			return null;
		}
		switch (cid) {
			case CPU_USAGE:
				return createCPUUsageCollector();
			case THREADS:
				return createThreadsCollector();
			case PHYSICAL_MEMORY_USAGE:
				return createPhysicalMemoryUsageCollector();
			case HEAP_MEMORY_USAGE:
				return createHeapMemoryUsageCollector();
			case NON_HEAP_MEMORY_USAGE:
				return createNonHeapMemoryUsageCollector();
			case PERM_GEN_MEMORY_USAGE:
				return createPermGenMemoryUsageCollector();
			default:
				return null;
		}
	}

	private Collector createCPUUsageCollector() {

		return new Collector() {
			// time and ptime persist between calls, so each reading covers only the interval since
			// the previous getValue on this instance; they are refreshed only after the ratio is
			// computed.
			private long time;
			private long ptime;

			@Override
			public double getValue() {
				try {
					// Process CPU nanoseconds used since the previous call, divided by wall-clock
					// nanoseconds elapsed on all processors. For example, 100,000,000 ns of CPU over
					// 100,000,000 ns on two processors gives 0.5, hence a maximum of 1.
					float usage = ((Long) mbs.getAttribute(sysName, "ProcessCpuTime")) - ptime;
					usage /= (float) (System.nanoTime() - time) * (Integer) mbs.getAttribute(sysName, "AvailableProcessors");
					time = System.nanoTime();
					ptime = (Long) mbs.getAttribute(sysName, "ProcessCpuTime");
					return usage;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public double getMaxValue() {
				return 1;
			}
		};
	}

	private Collector createThreadsCollector() {
		// getValue is the live thread count and getMaxValue the peak since the JVM started, so the
		// ratio never exceeds 1.
		return new Collector() {
			@Override
			public double getValue() {
				try {
					return ((Integer) mbs.getAttribute(threadName, "ThreadCount")).intValue();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public double getMaxValue() {
				try {
					return ((Integer) mbs.getAttribute(threadName, "PeakThreadCount")).intValue();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}

	private Collector createPhysicalMemoryUsageCollector() {

		return new Collector() {
			@Override
			public double getValue() {
				try {
					// Bytes divided by 1024 twice gives mebibytes: 2,147,483,648 free bytes
					// becomes 2048.0.
					double free = ((Long) mbs.getAttribute(sysName, "FreePhysicalMemorySize")) / 1024.0 / 1024.0;
					// Used memory is total minus free; this calls getMaxValue, so one reading
					// makes two attribute reads taken at slightly different moments.
					return getMaxValue() - free;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public double getMaxValue() {
				try {
					return ((Long) mbs.getAttribute(sysName, "TotalPhysicalMemorySize")) / 1024.0 / 1024.0;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}

	private Collector createHeapMemoryUsageCollector() {
		return new Collector() {
			@Override
			public double getValue() {
				try {
					// The HeapMemoryUsage attribute arrives as composite data, whose used entry is
					// read by key; the maximum below uses committed rather than the configured
					// heap limit.
					return ((Long) ((CompositeDataSupport) mbs.getAttribute(memName, "HeapMemoryUsage")).get("used")) / 1024.0 / 1024.0;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public double getMaxValue() {
				try {
					return ((Long) ((CompositeDataSupport) mbs.getAttribute(memName, "HeapMemoryUsage")).get("committed")) / 1024.0 / 1024.0;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}

	private Collector createNonHeapMemoryUsageCollector() {
		return new Collector() {
			@Override
			public double getValue() {
				try {
					return ((Long) ((CompositeDataSupport) mbs.getAttribute(memName, "NonHeapMemoryUsage")).get("used")) / 1024.0 / 1024.0;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public double getMaxValue() {
				try {
					return ((Long) ((CompositeDataSupport) mbs.getAttribute(memName, "NonHeapMemoryUsage")).get("committed")) / 1024.0 / 1024.0;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}

	private Collector createPermGenMemoryUsageCollector() {
		// If no pool matches, permGen stays null and every later call on the returned collector
		// ends in a RuntimeException.
		MemoryPoolMXBean permGenBean = null;
		List<MemoryPoolMXBean> list = ManagementFactory.getMemoryPoolMXBeans();
		// The loop does not break, so if several pools share the name, the last one found is used.
		// Collectors name it e.g. "PS Perm Gen"; since Java 8 class metadata lives in "Metaspace".
		for (MemoryPoolMXBean bean : list) {
			if (bean.getName().endsWith("Perm Gen") || bean.getName().equals("Metaspace")) {
				permGenBean = bean;
			}
		}
		// A final copy is needed because anonymous classes may only capture final locals in older
		// Java versions.
		final MemoryPoolMXBean permGen = permGenBean;
		return new Collector() {

			@Override
			public double getValue() {
				try {
					return permGen.getUsage().getUsed() / 1024.0 / 1024.0;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public double getMaxValue() {
				try {
					return permGen.getUsage().getCommitted() / 1024.0 / 1024.0;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}

}
