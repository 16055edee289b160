/*
 * Bridges a map-ready notification to the OnMapReadyCallback supplied with it, passing the
 * callback a GoogleMap that wraps the incoming IGoogleMapDelegate.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzaq;

public final class MapViewReadyDelegate extends zzaq
{
  private OnMapReadyCallback callback;

  public MapViewReadyDelegate(MapView.a outer, OnMapReadyCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void a(IGoogleMapDelegate delegate)
    throws RemoteException
  {
    // Each call wraps the delegate afresh; any RemoteException is passed on to the caller.
    this.callback.onMapReady(new GoogleMap(delegate));
  }
}
