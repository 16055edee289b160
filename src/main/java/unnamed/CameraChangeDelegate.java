/*
 * Forwards each camera change to the OnCameraChangeListener, passing the CameraPosition object on
 * as received, without copying it.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzm;
import com.google.android.gms.maps.model.CameraPosition;

public final class CameraChangeDelegate extends zzm
{
  private GoogleMap.OnCameraChangeListener listener;

  public CameraChangeDelegate(GoogleMap map, GoogleMap.OnCameraChangeListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void a(CameraPosition position)
  {
    this.listener.onCameraChange(position);
  }
}
