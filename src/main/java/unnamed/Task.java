/*
 * Declares the abstract handle to a result that is filled in later. Subclasses must provide
 * success and failure listener registration with an executor, plus queries for completion,
 * success, the result and the exception. continueWith, addOnCompleteListener and their executor
 * forms have bodies that throw UnsupportedOperationException. A subclass that does not override
 * them therefore fails when the method is called, not when it is compiled.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public abstract class Task<TResult>
{
  /**
   * Returns a Task of the continuation's result type; only a subclass override can produce it,
   * because this body always throws.
   */
  @NonNull
  public <TContinuationResult> Task<TContinuationResult> continueWith(@NonNull Continuation<TResult, TContinuationResult> continuation)
  {
    throw new UnsupportedOperationException("continueWith is not implemented");
  }

  @NonNull
  public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> onCompleteListener)
  {
    throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
  }

  @NonNull
  public <TContinuationResult> Task<TContinuationResult> continueWithExecutor(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation)
  {
    throw new UnsupportedOperationException("continueWith is not implemented");
  }

  @NonNull
  public Task<TResult> addOnCompleteListenerExecutor(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> onCompleteListener)
  {
    throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
  }

  @NonNull
  public abstract Task<TResult> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener);

  @NonNull
  public abstract Task<TResult> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener);

  public abstract boolean isComplete();

  public abstract boolean isSuccessful();

  /**
   * The success and failure runnables call getResult and getException only after their dispatchers
   * have checked isSuccessful.
   */
  public abstract TResult getResult();

  @Nullable
  public abstract Exception getException();
}
