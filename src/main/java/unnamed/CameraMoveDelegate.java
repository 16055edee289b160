/*
 * Forwards the camera-move notification, which carries no arguments, to the OnCameraMoveListener
 * on the calling thread.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzs;

public final class CameraMoveDelegate extends zzs
{
  private GoogleMap.OnCameraMoveListener listener;

  public CameraMoveDelegate(GoogleMap map, GoogleMap.OnCameraMoveListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void a()
  {
    this.listener.onCameraMove();
  }
}
