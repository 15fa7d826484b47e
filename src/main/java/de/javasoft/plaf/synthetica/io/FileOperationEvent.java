package de.javasoft.plaf.synthetica.io;

import java.util.EventObject;

/**
 * Tells a {@link FileOperationListener} about an operation (copy, move, delete) on files.
 */
public class FileOperationEvent extends EventObject {

	/**
	 * EventObject rejects a null source with IllegalArgumentException.
	 */
	public FileOperationEvent(Object source) {
		super(source);
	}
}
