/*
 * Passes a map click to the OnMapClickListener with the LatLng exactly as received, on the thread
 * that invokes a.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzak;
import com.google.android.gms.maps.model.LatLng;

public final class MapClickDelegate extends zzak
{
  private GoogleMap.OnMapClickListener listener;

  public MapClickDelegate(GoogleMap map, GoogleMap.OnMapClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void a(LatLng point)
  {
    this.listener.onMapClick(point);
  }
}
