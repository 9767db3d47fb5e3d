/*
 * Callback notified with a ProgressEvent each time progress changes.
 */
package net.minofen.data.event;

import java.util.EventListener;

public interface ProgressListener extends EventListener {
	void progressChanged(ProgressEvent evt);
}
