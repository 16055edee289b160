package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs every command on the caller's thread before execute returns; it does no queueing and starts
 * no threads.
 */
final class DirectExecutor
  implements Executor
{
  @Override
  public final void execute(@NonNull Runnable command)
  {
    command.run();
  }
}
