/*
 * Holds pending task listeners in a lazily created FIFO queue and notifies them with a task.
 * drainListeners lets only one caller drain at a time; a concurrent or reentrant call returns at
 * once. Listeners added during a drain are picked up by the loop that is already running.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.zzk;

import java.util.ArrayDeque;
import java.util.Queue;

final class CompletionQueue<TResult>
{
  /**
   * Stays null until the first addListener; after a drain it is empty but not released.
   */
  private Queue<zzk<TResult>> queue;

  /**
   * True while some thread is inside the drain loop; it is read and written only under lock.
   */
  private boolean running;

  private final Object lock = new Object();

  public final void addListener(@NonNull zzk<TResult> listener)
  {
    synchronized (this.lock)
    {
      if (this.queue == null)
        this.queue = new ArrayDeque<>();
      this.queue.add(listener);
    }
  }

  public final void drainListeners(@NonNull Task<TResult> task)
  {
    synchronized (this.lock)
    {
      // With no queue yet there is nothing to notify; if a drain is already running, that loop
      // will reach anything queued, so this call can leave.
      if ((this.queue == null) || (this.running))
        return;
      this.running = true;
    }
    while (true)
    {
      zzk<TResult> listener;
      synchronized (this.lock)
      {
        // Polled one at a time under the lock, so entries added concurrently are seen in FIFO
        // order.
        listener = this.queue.poll();
        if (listener == null)
        {
          // Cleared in the same lock block that found the queue empty, so a listener added right
          // after this is left for the next drainListeners call.
          this.running = false;
          return;
        }
      }
      // Listeners are called outside the lock.
      listener.a(task);
    }
  }
}
