/*
 * Calls the OnFailureListener with the task's exception while holding the dispatcher's lock, and
 * does nothing if the listener field is null by then.
 */
package unnamed;

final class OnFailureRunnable
  implements Runnable
{
  private OnFailureDispatcher owner;
  private Task task;

  OnFailureRunnable(OnFailureDispatcher owner, Task task)
  {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run()
  {
    synchronized (this.owner.lock)
    {
      if (this.owner.listener != null)
        this.owner.listener.onFailure(this.task.getException());
    }
  }
}
