/*
 * Producer side of a task: owns one TaskImpl, returns it as a Task, and forwards every set and
 * trySet call to it. Each source therefore controls exactly one task.
 */
package unnamed;

import android.support.annotation.NonNull;

public class TaskCompletionSource<TResult>
{
  private final TaskImpl<TResult> task = new TaskImpl<>();

  @NonNull
  public Task<TResult> getTask()
  {
    return task;
  }

  public void setException(@NonNull Exception exception)
  {
    task.setException(exception);
  }

  public void setResult(TResult tresult)
  {
    task.setResult(tresult);
  }

  public boolean trySetException(@NonNull Exception exception)
  {
    // Returns whatever TaskImpl.trySetException reports.
    return task.trySetException(exception);
  }

  public boolean trySetResult(TResult tresult)
  {
    return task.trySetResult(tresult);
  }
}
