/*
 * Task queue subclass adding a static instance slot, initially null, and a static atomic flag
 * starting false.
 */
package app.telemetry;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Session extends TaskQueue {

  public static final AtomicBoolean initialized = new AtomicBoolean(false);
  public static Session instance = null;

  public Session(TaskExecutor owner, boolean readOnly) {
    super(owner, readOnly);
  }
}
