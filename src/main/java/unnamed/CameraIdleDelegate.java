/*
 * Forwards the camera-idle notification, which carries no arguments, to the OnCameraIdleListener
 * on the calling thread.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzo;

public final class CameraIdleDelegate extends zzo
{
  private GoogleMap.OnCameraIdleListener listener;

  public CameraIdleDelegate(GoogleMap map, GoogleMap.OnCameraIdleListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void a()
  {
    this.listener.onCameraIdle();
  }
}
