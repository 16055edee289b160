/*
 * Relays the three marker-drag events to the OnMarkerDragListener: a goes to onMarkerDragStart, b
 * to onMarkerDrag and c to onMarkerDragEnd.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzau;
import com.google.android.gms.maps.model.internal.zzp;

public final class MarkerDragDelegate extends zzau
{
  private GoogleMap.OnMarkerDragListener listener;

  public MarkerDragDelegate(GoogleMap map, GoogleMap.OnMarkerDragListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void a(zzp marker)
  {
    // Each event builds its own MarkerWrapper, so start, drag and end do not share one wrapper
    // object.
    this.listener.onMarkerDragStart(new MarkerWrapper(marker));
  }

  @Override
  public final void b(zzp marker)
  {
    this.listener.onMarkerDrag(new MarkerWrapper(marker));
  }

  @Override
  public final void c(zzp marker)
  {
    this.listener.onMarkerDragEnd(new MarkerWrapper(marker));
  }
}
