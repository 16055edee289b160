/*
 * Calls the OnSuccessListener with the task's result while holding the dispatcher's lock, and
 * skips the call if the listener field is null by then.
 */
package unnamed;

final class OnSuccessRunnable
  implements Runnable
{
  private OnSuccessDispatcher owner;
  private Task task;

  OnSuccessRunnable(OnSuccessDispatcher owner, Task task)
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
        this.owner.listener.onSuccess(this.task.getResult());
    }
  }
}
