/*
 * Event listener for file operation events that answers each event with a boolean.
 */
package de.javasoft.plaf.synthetica.io;

import java.util.EventListener;

public interface FileOperationListener extends EventListener {

    public boolean processFileOperationEvent(FileOperationEvent evt);

}
