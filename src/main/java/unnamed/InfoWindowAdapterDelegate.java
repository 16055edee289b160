/*
 * Adapts the InfoWindowAdapter to the two marker queries: a asks getInfoWindow and b asks
 * getInfoContents. Each uses a new MarkerWrapper, and each result is passed through zzn.a before
 * it is returned.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.zzn;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzi;
import com.google.android.gms.maps.model.internal.zzp;

public final class InfoWindowAdapterDelegate extends zzi
{
  private GoogleMap.InfoWindowAdapter adapter;

  public InfoWindowAdapterDelegate(GoogleMap map, GoogleMap.InfoWindowAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final IObjectWrapper a(zzp marker)
  {
    // The adapter's return value goes straight into zzn.a, with no null check here.
    return zzn.a(this.adapter.getInfoWindow(new MarkerWrapper(marker)));
  }

  @Override
  public final IObjectWrapper b(zzp marker)
  {
    return zzn.a(this.adapter.getInfoContents(new MarkerWrapper(marker)));
  }
}
