/*
 * Passes an info-window click for a zzp marker on to the OnInfoWindowClickListener, wrapping the
 * marker in a new MarkerWrapper on every call.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzac;
import com.google.android.gms.maps.model.internal.zzp;

public final class InfoWindowClickDelegate extends zzac
{
  private GoogleMap.OnInfoWindowClickListener listener;

  public InfoWindowClickDelegate(GoogleMap map, GoogleMap.OnInfoWindowClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void a(zzp marker)
  {
    this.listener.a(new MarkerWrapper(marker));
  }
}
