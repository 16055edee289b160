/*
 * Runs one continuation against a finished task and settles the continuation's TaskImpl. The value
 * returned by then becomes its result, and an Exception thrown by then becomes its failure.
 */
package unnamed;

final class ContinueWithRunnable
  implements Runnable
{
  private ContinueWithListener owner;
  private Task task;

  ContinueWithRunnable(ContinueWithListener owner, Task task)
  {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run()
  {
    Object result;
    try
    {
      // Any exception stops the method in one of the handlers below, so setResult is never reached
      // after a failure.
      result = this.owner.continuation.then(this.task);
    }
    catch (ContinuationException continuationException)
    {
      // Unwrap the original exception when there is one.
      if ((continuationException.getCause() instanceof Exception))
      {
        this.owner.resultSource.setException((Exception)continuationException.getCause());
        return;
      }
      // When the cause is null or not an Exception, the wrapper itself is stored, so the task
      // still fails.
      this.owner.resultSource.setException(continuationException);
      return;
    }
    catch (Exception exception)
    {
      this.owner.resultSource.setException(exception);
      return;
    }
    // Reached only when then returned normally; a null result is passed to setResult as it is.
    this.owner.resultSource.setResult(result);
  }
}
