/*
 * Forwards a marker click to the OnMarkerClickListener after wrapping the zzp marker in a
 * MarkerWrapper.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzas;
import com.google.android.gms.maps.model.internal.zzp;

public final class MarkerClickDelegate extends zzas
{
  private GoogleMap.OnMarkerClickListener listener;

  public MarkerClickDelegate(GoogleMap map, GoogleMap.OnMarkerClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final boolean a(zzp marker)
  {
    // The listener's boolean is returned to the caller unchanged.
    return this.listener.a(new MarkerWrapper(marker));
  }
}
