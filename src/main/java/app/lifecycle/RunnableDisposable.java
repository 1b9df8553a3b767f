/*
 * Cancels a scheduled task: dispose asks the holder's handler to remove pending callbacks for the
 * exact Runnable instance stored here.
 */
package app.lifecycle;

import concurrent.Disposable;

public final class RunnableDisposable implements Disposable {
  public final HandlerHolder handler;
  public final Runnable task;

  public RunnableDisposable(final HandlerHolder handler, final Runnable task) {
    super();
    this.handler = handler;
    this.task = task;
  }

  @Override
  public final void dispose() {
    final Runnable task = this.task;
    this.handler.handler.removeCallbacks(task);
  }
}
