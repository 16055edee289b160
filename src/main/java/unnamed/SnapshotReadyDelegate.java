/*
 * Delivers a map snapshot to the SnapshotReadyCallback through one of two overloads: one takes a
 * Bitmap directly, and the other takes an IObjectWrapper that is passed through zzn.a first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.zzn;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzbt;

public final class SnapshotReadyDelegate extends zzbt
{
  private GoogleMap.SnapshotReadyCallback callback;

  public SnapshotReadyDelegate(GoogleMap map, GoogleMap.SnapshotReadyCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void a(Bitmap bitmap)
    throws RemoteException
  {
    this.callback.onSnapshotReady(bitmap);
  }

  @Override
  public final void a(IObjectWrapper wrapper)
    throws RemoteException
  {
    // The cast throws ClassCastException if zzn.a returns an object that is not a Bitmap; a null
    // goes through to the callback.
    this.callback.onSnapshotReady((Bitmap)zzn.a(wrapper));
  }
}
