/*
 * Turns a map-ready notification that carries an IGoogleMapDelegate into a call on the
 * OnMapReadyCallback given at construction, wrapping the delegate in a GoogleMap first.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzaq;

public final class MapFragmentReadyDelegate extends zzaq
{
  private OnMapReadyCallback callback;

  public MapFragmentReadyDelegate(MapFragment.a outer, OnMapReadyCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void a(IGoogleMapDelegate delegate)
    throws RemoteException
  {
    // A new GoogleMap is built on every call, so repeated notifications hand the callback separate
    // wrapper objects.
    this.callback.onMapReady(new GoogleMap(delegate));
  }
}
