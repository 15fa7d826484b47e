/*
 * Exercises SystemMonitor and its model against live and synthetic collectors. Each test builds
 * its monitors on the event thread through monitor(), which records them so close() can stop them
 * and dispose the UI afterwards. counting() and fixed() give predictable readings, so captions,
 * stored fractions and change events can be checked exactly. has() scans painted images for a
 * series colour. Readings arrive asynchronously, so checks poll with EventThread.waitFor before
 * asserting.
 */
package de.javasoft.syntheticaaddons;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.EventThread;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import de.javasoft.syntheticaaddons.systemmonitor.Collector;
import de.javasoft.syntheticaaddons.systemmonitor.CollectorFactory;
import de.javasoft.syntheticaaddons.systemmonitor.ModelChangedEvent;
import de.javasoft.syntheticaaddons.systemmonitor.SystemMonitorModel;

public class SystemMonitorTest {

	/**
	 * Monitors are added on the event thread inside EventThread.edt and read by close() on the
	 * test thread; a copy-on-write list lets both sides use it without extra locking.
	 */
	private final List<SystemMonitor> monitors = new CopyOnWriteArrayList<>();

	@AfterEach
	void close() throws Exception {
		// Each monitor is stopped on the event thread before Ui.dispose() tears down the windows.
		for (SystemMonitor m : monitors)
			EventThread.run(m::stop);
		Ui.dispose();
	}

	/** Reads value, then max value, from the counter: 3 of 4, then 5 of 6, ... */
	private static Collector counting(AtomicInteger n) {
		return new Collector() {
			public double getValue() {
				// getValue advances the counter, so getMaxValue pairs with the reading only when
				// called after it; on a fresh counter, calling max first would give 2.
				return n.addAndGet(2) + 1;
			}

			public double getMaxValue() {
				return n.get() + 2;
			}
		};
	}

	private static Collector fixed(double value, double max) {
		return new Collector() {
			public double getValue() {
				return value;
			}

			public double getMaxValue() {
				return max;
			}
		};
	}

	private SystemMonitor monitor() {
		SystemMonitor m = new SystemMonitor();
		// A short refresh time keeps the waitFor loops below quick.
		m.setRefreshTime(50);
		monitors.add(m);
		return m;
	}

	/**
	 * Compares the full ARGB int, so only pixels painted in exactly that colour count; blended
	 * edge pixels don't match.
	 */
	private static boolean has(BufferedImage img, int rgb) {
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == rgb) return true;
		return false;
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void liveSeriesCaptionsPopupMonitorAndMenu(boolean blackEye) throws Exception {
		Ui.laf(blackEye);
		SystemMonitor m = EventThread.edt(() -> {
			SystemMonitor sm = monitor();
			for (String id : new String[] { "CPU_USAGE", "THREADS", "HEAP_MEMORY_USAGE" })
				sm.addCollector(id, 50, CollectorFactory.getFactory().createCollector(id));
			sm.addCollector("custom", 50, fixed(3, 4));
			sm.setColor("custom", Color.MAGENTA);
			sm.setPopupMenuCaption("custom", "Custom");
			sm.addCaption("CPU_USAGE", "CPU", "%{percentValue}.0f %%", false);
			sm.addCaption("THREADS", "Threads", "%{value}.0f of %{maxValue}.0f", false);
			sm.addCaption("HEAP_MEMORY_USAGE", "Heap", "%{value}.0f MB", false);
			sm.addCaption("custom", "Custom", "%{value}.0f of %{maxValue}.0f (%{percentValue}.0f%%)", false);
			sm.setPopupEnabled(true);
			return sm;
		});
		Ui.show(m, 400, 300);
		JLabel custom = m.getValueLabels().get("custom");
		// fixed(3, 4) gives 3/4 = 75 percent. Requiring more than two THREADS values makes sure
		// the live collectors have produced several readings before their captions are checked.
		EventThread.waitFor("captions", () -> custom.getText().equals("3 of 4 (75%)") && m.getModel().getValues("THREADS").size() > 2);
		EventThread.run(() -> {
			assertTrue(m.getValueLabels().get("CPU_USAGE").getText().matches("\\d+ %"));
			assertTrue(m.getValueLabels().get("THREADS").getText().matches("\\d+ of \\d+"));
			assertTrue(m.getValueLabels().get("HEAP_MEMORY_USAGE").getText().matches("\\d+ MB"));
			assertTrue(has(Ui.paint(m), Color.MAGENTA.getRGB()));

			// the tooltip monitor shares the model and the captions
			JToolTip tip = m.createToolTip();
			// The tooltip's first child is expected to be the popup monitor built from this one.
			SystemMonitor popup = (SystemMonitor) tip.getComponent(0);
			assertSame(m.getModel(), popup.getModel());
			assertEquals(m.getValueLabels().keySet(), popup.getValueLabels().keySet());
			assertEquals(m.getPopupMonitorSize(), popup.getPreferredSize());
			assertEquals(de.javasoft.plaf.synthetica.SyntheticaLookAndFeel.getInt("Synthetica.systemMonitor.grid.size", m), m.getPopupMonitorGridSize());

			// the context menu lists the series; unticking one hides its graph and caption
			JPopupMenu menu = m.getComponentPopupMenu();
			menu.show(m, 10, 10);
			// One item per series, in the order they were added. Index 1 shows the bare id THREADS
			// because it has no popup caption, while index 3 shows custom's popup caption.
			assertEquals(4, menu.getComponentCount());
			JCheckBoxMenuItem item = (JCheckBoxMenuItem) menu.getComponent(3);
			assertEquals("Custom", item.getText());
			assertEquals("THREADS", ((JCheckBoxMenuItem) menu.getComponent(1)).getText());
			assertTrue(item.isSelected());
			item.doClick();
			menu.setVisible(false);
			assertFalse(m.getVisible("custom"));
			assertFalse(custom.isVisible());
			// The caption label is reached through a client property on the value label; both must
			// hide with the series.
			assertFalse(((JLabel) custom.getClientProperty("captionLabel")).isVisible());
			assertFalse(has(Ui.paint(m), Color.MAGENTA.getRGB()));
			menu.show(m, 10, 10);
			((JCheckBoxMenuItem) menu.getComponent(3)).doClick();
			menu.setVisible(false);
			assertTrue(custom.isVisible());
		});
	}

	@Test
	void collectorValuesAndEvents() throws Exception {
		CollectorFactory factory = CollectorFactory.getFactory();
		// Unknown ids give null rather than throwing.
		assertNull(factory.createCollector("NO_SUCH_COLLECTOR"));
		SystemMonitorModel model = new SystemMonitorModel();
		for (CollectorFactory.CollectorID id : CollectorFactory.CollectorID.values()) {
			Collector c = factory.createCollector(id.id);
			model.addCollector(id.id, 10, 1000, c);
			double value = c.getValue(), max = c.getMaxValue();
			assertTrue(value >= 0 && max > 0, id.id + ": " + value + " of " + max);
			// CPU_USAGE skips the value <= max check here; its bound is checked below after a
			// measured busy interval.
			if (id != CollectorFactory.CollectorID.CPU_USAGE)
				assertTrue(value <= max, id.id + ": " + value + " of " + max);
		}
		// busy threads on every processor read as full usage, not as one processor's worth each
		Collector cpu = factory.createCollector("CPU_USAGE");
		// This first reading is discarded so that the next one covers the busy interval.
		cpu.getValue();
		// 300_000_000 ns is 0.3 s of spinning on each processor.
		long end = System.nanoTime() + 300_000_000L;
		Thread[] busy = new Thread[Runtime.getRuntime().availableProcessors()];
		for (int i = 0; i < busy.length; i++)
			(busy[i] = new Thread(() -> { while (System.nanoTime() < end); })).start();
		for (Thread t : busy)
			t.join();
		double usage = cpu.getValue();
		// If usage were counted as one processor's worth, 8 processors would read about 1/8 =
		// 0.125, below the 0.25 threshold.
		assertTrue(usage > 0.25 && usage <= cpu.getMaxValue(), "CPU_USAGE: " + usage);
		model.removeAll();

		List<String> events = new CopyOnWriteArrayList<>();
		model.addModelChangedListener(e -> events.add(e.getType() + ":" + e.getId() + "=" + e.getValue()), ModelChangedEvent.VALUE_TYPE);
		model.addModelChangedListener(e -> events.add(e.getType() + ":" + e.getId() + "=" + e.getValue()));
		AtomicInteger n = new AtomicInteger();
		model.addCollector("count", 100, 20, counting(n));
		// addCollector takes one reading at once: the counter goes to 2, giving value 3 and then
		// max 4.
		assertEquals(3, model.getLastValue("count"));
		assertEquals(4, model.getLastMaxValue("count"));
		EventThread.waitFor("readings", () -> model.getValues("count").size() >= 2);
		// Stored values are value/max fractions; the next reading is 5 of 6, so the entry is 5/6,
		// about 0.833.
		assertEquals(5f / 6, model.getValues("count").get(0));
		model.removeCollector("count");
		// each event carries the reading it reports, not the one before it
		assertEquals("0:count=5.0", events.get(0));
		assertEquals("1:count=6.0", events.get(1));
		model.setColor("count", Color.RED);
		model.setVisible("count", false);
		// Event type 2 carries the colour and type 3 the visibility flag.
		assertTrue(events.contains("2:count=" + Color.RED));
		assertTrue(events.contains("3:count=false"));
	}

	@Test
	void monitorRemovedAndAddedAgainRunsAgain() throws Exception {
		Ui.laf(true);
		AtomicInteger n = new AtomicInteger();
		SystemMonitor m = EventThread.edt(() -> {
			SystemMonitor sm = monitor();
			sm.addCollector("count", 20, counting(n));
			sm.addCaption("count", "Count", "%{value}.0f", false);
			return sm;
		});
		JPanel panel = EventThread.edt(() -> new JPanel(new java.awt.BorderLayout()));
		JFrame f = Ui.show(panel, 300, 200);
		EventThread.run(() -> panel.add(m));
		JLabel label = m.getValueLabels().get("count");
		EventThread.waitFor("first readings", () -> !label.getText().isEmpty());
		// Removing the monitor from the shown hierarchy, then validating, starts the detached
		// period that the wait below relies on.
		EventThread.run(() -> { panel.remove(m); f.validate(); });
		// removed for more than a second: the monitor stops and drops its collectors
		EventThread.waitFor("auto-stop", () -> m.getModel().getIds().isEmpty());
		Thread.sleep(200);
		EventThread.run(() -> {
			panel.add(m);
			f.validate();
			// Auto-stop dropped the collectors, so one must be added again. fixed(42, 100) with
			// the kept "%{value}.0f" caption should show "42" in the same label object fetched
			// before removal.
			m.addCollector("count", 20, fixed(42, 100));
		});
		EventThread.waitFor("readings after adding it again", () -> label.getText().equals("42"));
		EventThread.run(() -> m.setVisible("count", false));
		// Hiding a series through the monitor hides its value label as well.
		assertFalse(label.isVisible());
	}
}
