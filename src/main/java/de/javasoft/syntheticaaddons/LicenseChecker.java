/*
 * Runs a background thread that checks the SyntheticaAddons license and, while the check fails,
 * repeatedly warns the user in a dialog. run sleeps, calls check, and ends the thread after the
 * first successful check; otherwise it queues SyntheticaAddonsClosure1x1 on the event queue. check
 * loads license info and key from UIManager, a classpath resource or system properties, then tests
 * the key against createKey, the product name, the expiry date and the maximum version. dialogOpen
 * is shared between this thread and the event thread, which sets and clears it in showDialog.
 */
package de.javasoft.syntheticaaddons;

import de.javasoft.util.IVersion;

import java.awt.EventQueue;
import java.awt.Window;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeMap;

import javax.swing.FocusManager;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

class LicenseChecker extends Thread {
	private boolean dialogOpen;

	private int millis = 30000;

	public void run() {
		while (true) {
			try {
				sleep(millis);
				// The first wait is 30 seconds; each later wait is 3600 to 8999 seconds, since
				// nextInt(5400) returns 0 to 5399.
				millis = (3600 + new Random().nextInt(5400)) * 1000;
				if (check()) {
					return;
				}
				// Skips queueing another warning while the previous dialog is still open, so
				// dialogs do not stack up.
				if (!dialogOpen) {
					EventQueue.invokeLater(new SyntheticaAddonsClosure1x1(this));
				}
			} catch (InterruptedException e) {
				// ignore
			}
		}
	}

	private boolean check() {
		String iKey = "SyntheticaAddons.license.info";
		String kKey = "SyntheticaAddons.license.key";
		try {
			String[] licenseInfo = (String[]) UIManager.get(iKey);
			String licenseKey = (String) UIManager.get(kKey);
			// The fallbacks are tried only when UIManager has no info array; the classpath
			// resource is tried first, then system properties.
			if (licenseInfo == null) {
				// fallback: license file in classpath
				try {
					Properties props = new Properties();
					props.load(getClass().getResourceAsStream("/de/javasoft/syntheticaaddons/license/syntheticaAddons.lic"));
					// Info is a comma-separated list of name=value items.
					licenseInfo = ((String) props.get(iKey)).split(",");
					licenseKey = (String) props.get(kKey);
				} catch (Exception e) {
					// ignore
				}
				if (licenseInfo == null) {
					// fallback #2: system property
					try {
						licenseInfo = System.getProperty(iKey).split(",");
						licenseKey = System.getProperty(kKey);
					} catch (Exception e) {
						// ignore
					}
				}
			}
			// With no info or no key from any source the license counts as invalid.
			if (licenseInfo == null || licenseKey == null) {
				return false;
			}
			try {
				// The TreeMap sorts items by name, so the computed key does not depend on item
				// order; for a repeated name the last value wins.
				TreeMap<String, String> map = new TreeMap<String, String>();
				for (String item : licenseInfo) {
					String[] entry = item.split("=");
					// An item without '=' throws here and is caught below, making the license
					// invalid.
					map.put(entry[0], entry[1]);
				}
				if (!licenseKey.equals(createKey(map))) {
					throw new RuntimeException();
				}
				if (!"SyntheticaAddons".equals(map.get("Product"))) {
					throw new RuntimeException();
				}
				String expire = map.get("ExpireDate");
				// The value "--.--.----" means the license never expires.
				if (!"--.--.----".equals(expire)) {
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					Date date = sdf.parse(expire);
					Date current = new Date();
					// The parsed date is midnight at the start of that day, so a license stops
					// passing on its expiry date itself.
					if (current.after(date)) {
						throw new RuntimeException();
					}
				}
				String[] version = map.get("MaxVersion").split("\\.");
				int major = Integer.parseInt(version[0]);
				int minor = Integer.parseInt(version[1]);
				int revision = Integer.parseInt(version[2]);
				IVersion current = SyntheticaAddons.getVersion();
				// For example, MaxVersion 2.3.1 rejects version 2.4.0 because the major numbers
				// are equal and minor 4 is greater than 3.
				if (current.getMajor() > major || (current.getMajor() == major && current.getMinor() > minor) || (current.getMajor() == major && current.getMinor() == minor && current.getRevision() > revision)) {
					throw new RuntimeException();
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Each entry is added as "name=value" on its own line before hashing. The 32-byte SHA3-256
	 * digest becomes 64 uppercase hex digits in eight groups of eight, separated by seven dashes.
	 */
	private String createKey(TreeMap<String, String> map) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			sb.append(entry).append("\n");
		}
		MessageDigest digest = MessageDigest.getInstance("SHA3-256");
		digest.reset();
		digest.update(sb.toString().getBytes("UTF-8"));

		// converting the byte array (the hash) in a hex encoded string
		byte[] bytes = digest.digest();
		StringBuffer hex = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			int value = bytes[i] & 0xFF;
			// Pads values below 16 to two digits, so every byte gives exactly two characters.
			if (value < 16) {
				hex.append('0');
			}
			hex.append(Integer.toHexString(value));
			if (i % 4 == 3 && i < bytes.length - 1) {
				hex.append("-");
			}
		}
		return hex.toString().toUpperCase();
	}

	/**
	 * Runs on the event thread and blocks until the user closes the modal dialog, then clears
	 * dialogOpen so the next failed check can warn again.
	 */
	final void showDialog() {
		dialogOpen = true;
		String message = null;
		if (SyntheticaAddons.isEvalCopy()) {
			message = "<html>You are using an unregisterd evaluation copy of <b>SyntheticaAddons</b>.<br>"
					+ "Please contact <b>sales@vendor.example</b> if you are interested in proper licensing<br>"
					+ "of <b>SyntheticaAddons</b> for your products.</html>";
		} else {
			message = "<html>It looks like you are using an invalid or outdated <b>SyntheticaAddons</b> license.<br>"
					+ "Please post your License Registration Number to the <b>Support Center</b><br> and request a valid license key.";			
		}
		String title = null;
		if (SyntheticaAddons.isEvalCopy()) {
			title = "SyntheticaAddons - Unregistered Evaluation Copy";
		} else {
			title = "SyntheticaAddons License Warning";
		}
		Window w = FocusManager.getCurrentManager().getActiveWindow();
		JOptionPane.showMessageDialog(w, message, title, JOptionPane.WARNING_MESSAGE);
		dialogOpen = false;
	}	
}
