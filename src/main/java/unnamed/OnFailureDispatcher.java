/*
 * Delivers only failed tasks to an OnFailureListener through the given executor. A successful task
 * is ignored, and the listener field is read under lock.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.zzk;

import java.util.concurrent.Executor;

final class OnFailureDispatcher<TResult>
  implements zzk<TResult>
{
  final Object lock = new Object();
  private final Executor executor;
  OnFailureListener listener;

  public OnFailureDispatcher(@NonNull Executor executor, @NonNull OnFailureListener listener)
  {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void a(@NonNull Task<TResult> task)
  {
    // isSuccessful is checked before taking the lock, so a successful task never touches lock.
    if (!task.isSuccessful())
    {
      synchronized (this.lock)
      {
        if (this.listener == null)
          return;
      }
      // Scheduled outside the lock; OnFailureRunnable checks the listener again when it runs.
      this.executor.execute(new OnFailureRunnable(this, task));
    }
  }
}
