/*
 * Passes a long click on the map to the OnMapLongClickListener, using the LatLng as received, on
 * the thread that invokes a.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzao;
import com.google.android.gms.maps.model.LatLng;

public final class MapLongClickDelegate extends zzao
{
  private GoogleMap.OnMapLongClickListener listener;

  public MapLongClickDelegate(GoogleMap map, GoogleMap.OnMapLongClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void a(LatLng point)
  {
    this.listener.onMapLongClick(point);
  }
}
