/*
 * Stands in for the JDK's Windows-only combo box delegate com.sun.java.swing.plaf.windows.WindowsComboBoxUI,
 * absent from non-Windows JDKs: a plain BasicComboBoxUI, so that WindowsDateComboBoxUI compiles and runs.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
}
