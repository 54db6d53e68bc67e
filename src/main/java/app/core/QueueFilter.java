/*
 * Predicate that AlertDispatcher.consume applies to the queue head; true removes that alert.
 */
package app.core;

import app.core.alert.PendingAlert;

public interface QueueFilter {
    boolean accept(PendingAlert alert);
}
