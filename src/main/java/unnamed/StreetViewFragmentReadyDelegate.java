/*
 * Forwards a panorama-ready notification to the OnStreetViewPanoramaReadyCallback supplied at
 * construction. The IStreetViewPanoramaDelegate it receives is wrapped in a StreetViewPanorama
 * before the callback sees it.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzbq;

public final class StreetViewFragmentReadyDelegate extends zzbq
{
  private OnStreetViewPanoramaReadyCallback callback;

  public StreetViewFragmentReadyDelegate(StreetViewPanoramaFragment.a outer, OnStreetViewPanoramaReadyCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void a(IStreetViewPanoramaDelegate delegate)
    throws RemoteException
  {
    // A new StreetViewPanorama is created on every call, and the callback runs on whatever thread
    // invokes a; a RemoteException from the call is passed on.
    this.callback.onStreetViewPanoramaReady(new StreetViewPanorama(delegate));
  }
}
