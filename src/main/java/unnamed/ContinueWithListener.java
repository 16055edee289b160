/*
 * When notified with a finished task, schedules a ContinueWithRunnable on the stored executor.
 * That runnable applies continuation and settles resultSource with the outcome. Both fields are
 * package-visible so the runnable can read them.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.zzk;

import java.util.concurrent.Executor;

final class ContinueWithListener<TResult, TContinuationResult>
  implements zzk<TResult>
{
  private final Executor executor;
  final Continuation<TResult, TContinuationResult> continuation;
  final TaskImpl<TContinuationResult> resultSource;

  public ContinueWithListener(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation, @NonNull TaskImpl<TContinuationResult> resultSource)
  {
    this.executor = executor;
    this.continuation = continuation;
    this.resultSource = resultSource;
  }

  @Override
  public final void a(@NonNull Task<TResult> task)
  {
    // With DirectExecutor the continuation runs on the notifying thread before a returns; other
    // executors may run it later.
    this.executor.execute(new ContinueWithRunnable(this, task));
  }
}
