/*
 * Hands a panorama-ready notification to the OnStreetViewPanoramaReadyCallback given to the
 * constructor. The incoming IStreetViewPanoramaDelegate is wrapped in a StreetViewPanorama first.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzbq;

public final class SupportStreetViewFragmentReadyDelegate extends zzbq
{
  private OnStreetViewPanoramaReadyCallback callback;

  public SupportStreetViewFragmentReadyDelegate(SupportStreetViewPanoramaFragment.a outer, OnStreetViewPanoramaReadyCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void a(IStreetViewPanoramaDelegate delegate)
    throws RemoteException
  {
    // Runs the callback on the calling thread with a fresh wrapper; any RemoteException is passed
    // on to the caller.
    this.callback.onStreetViewPanoramaReady(new StreetViewPanorama(delegate));
  }
}
