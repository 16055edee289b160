/*
 * Looks up the mesh service registered under BlueMeshService's class name and asks it for a view
 * manager bound to the given activity. It returns null when no such service is registered, so
 * callers must check.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshViewManager;

public class BlueMeshViewHelper {
    public static IBlueMeshViewManager getMeshViewManager(Activity activity) {
        BlueMeshService meshService = (BlueMeshService) MicroServiceManager.getInstance().findService(BlueMeshService.class.getName());
        if (meshService != null) {
            return meshService.getBlueMeshViewManager(activity);
        }
        return null;
    }
}
