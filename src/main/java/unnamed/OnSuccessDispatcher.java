/*
 * Delivers only successful tasks to an OnSuccessListener through the given executor. The listener
 * field is guarded by lock, and null at notification time means nothing is scheduled.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.zzk;

import java.util.concurrent.Executor;

final class OnSuccessDispatcher<TResult>
  implements zzk<TResult>
{
  final Object lock = new Object();
  private final Executor executor;
  OnSuccessListener<? super TResult> listener;

  public OnSuccessDispatcher(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener)
  {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void a(@NonNull Task<TResult> task)
  {
    // Failed tasks return here, so getResult is called only on a task that reported success.
    if (task.isSuccessful())
    {
      synchronized (this.lock)
      {
        if (this.listener == null)
          return;
      }
      // Scheduled outside the lock; the runnable checks the listener again before calling it.
      this.executor.execute(new OnSuccessRunnable(this, task));
    }
  }
}
