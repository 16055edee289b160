/*
 * Runs the OnCompleteListener for one task under its dispatcher's lock, and skips the call if the
 * listener field is null when the runnable runs.
 */
package unnamed;

final class OnCompleteRunnable
  implements Runnable
{
  private OnCompleteDispatcher owner;
  private Task task;

  OnCompleteRunnable(OnCompleteDispatcher owner, Task task)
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
        this.owner.listener.onComplete(this.task);
    }
  }
}
