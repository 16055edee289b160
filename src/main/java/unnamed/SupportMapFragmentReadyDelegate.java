/*
 * Adapts a map-ready notification into a call on the stored OnMapReadyCallback. The
 * IGoogleMapDelegate that arrives is wrapped in a new GoogleMap.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzaq;

public final class SupportMapFragmentReadyDelegate extends zzaq
{
  private OnMapReadyCallback callback;

  public SupportMapFragmentReadyDelegate(SupportMapFragment.a outer, OnMapReadyCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void a(IGoogleMapDelegate delegate)
    throws RemoteException
  {
    // A RemoteException is declared and passed on; the wrapper is created on each call.
    this.callback.onMapReady(new GoogleMap(delegate));
  }
}
