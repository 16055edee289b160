/*
 * Passes the map-loaded notification straight to the OnMapLoadedCallback given at construction, on
 * the calling thread.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzam;

public final class MapLoadedDelegate extends zzam
{
  private GoogleMap.OnMapLoadedCallback callback;

  public MapLoadedDelegate(GoogleMap map, GoogleMap.OnMapLoadedCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void a()
    throws RemoteException
  {
    // Any exception from the callback reaches the caller.
    this.callback.onMapLoaded();
  }
}
