/*
 * Delivers a finished task to an OnCompleteListener through the given executor, whether the task
 * succeeded or not. The listener field, guarded by lock, is checked here and checked again by
 * OnCompleteRunnable.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.zzk;

import java.util.concurrent.Executor;

final class OnCompleteDispatcher<TResult>
  implements zzk<TResult>
{
  final Object lock = new Object();
  private final Executor executor;
  OnCompleteListener<TResult> listener;

  public OnCompleteDispatcher(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener)
  {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void a(@NonNull Task<TResult> task)
  {
    synchronized (this.lock)
    {
      // A listener that is null at notification time means nothing is scheduled.
      if (this.listener == null)
        return;
    }
    // execute is called outside the lock, so a DirectExecutor runs the listener without this
    // method still holding lock.
    this.executor.execute(new OnCompleteRunnable(this, task));
  }
}
