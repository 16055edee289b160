/*
 * Passes a panorama-ready notification on to the OnStreetViewPanoramaReadyCallback given to the
 * constructor, first wrapping the IStreetViewPanoramaDelegate in a StreetViewPanorama.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzbq;

public final class StreetViewViewReadyDelegate extends zzbq
{
  private OnStreetViewPanoramaReadyCallback callback;

  public StreetViewViewReadyDelegate(StreetViewPanoramaView.a outer, OnStreetViewPanoramaReadyCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void a(IStreetViewPanoramaDelegate delegate)
    throws RemoteException
  {
    // The wrapper is created per call, so the callback receives a new StreetViewPanorama each time
    // a is invoked.
    this.callback.onStreetViewPanoramaReady(new StreetViewPanorama(delegate));
  }
}
