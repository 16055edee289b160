/*
 * Static helpers for the mesh service. Each accessor looks up BlueMeshService through
 * MicroServiceManager and returns null when it isn't registered, so callers must handle a null
 * presenter or manager. Panel, group and RCT presenters come straight from the service. The
 * more-view presenters and the two requests go through the manager from getMeshMoreManager.
 * Service results are cast to local presenter types, so a mismatched implementation throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

public class BlueMeshBusiness {
    public static BasePanelPresenter2 getMeshPanelPresenter(Activity activity, String devId) {
        BasePanelPresenter2 basePanelPresenter = null;
        BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findService(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            basePanelPresenter = (BasePanelPresenter2) blueMeshService.getMeshPanelPresenter(activity, devId);
        }
        return basePanelPresenter;
    }

    /**
     * groupId is passed through to select the mesh group panel presenter.
     */
    public static BasePanelPresenter2 getMeshGroupPresenter(Activity activity, String devId, long groupId) {
        BasePanelPresenter2 meshGroupPanelBasePresenter = null;
        BlueMeshService meshService = (BlueMeshService) MicroServiceManager.getInstance().findService(BlueMeshService.class.getName());
        if (meshService != null) {
            meshGroupPanelBasePresenter = (BasePanelPresenter2) meshService.getMeshGroupPanelPresenter(activity, devId, groupId);
        }
        return meshGroupPanelBasePresenter;
    }

    public static RctMeshPanelPresenter getRctMeshPresenter(Activity activity, String devId) {
        RctMeshPanelPresenter rctMeshPanelBasePresenter = null;
        BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findService(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            rctMeshPanelBasePresenter = (RctMeshPanelPresenter) blueMeshService.getTYRCTMeshPanelPresenter(activity, devId);
        }
        return rctMeshPanelBasePresenter;
    }

    public static IBlueMeshMoreManager getMeshMoreManager() {
        IBlueMeshMoreManager meshMoreManager = null;
        BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findService(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            meshMoreManager = blueMeshService.getBlueMeshMoreManager();
        }
        return meshMoreManager;
    }

    /**
     * Uses the manager's getPanelMoreView, while getMeshMoreView below uses getMoreView; both
     * return null without a manager.
     */
    public static MeshMorePresenter getMeshPanelMore(Context context, Intent intent, IPanelMoreView panelMoreView) {
        IBlueMeshMoreManager meshMoreManager = getMeshMoreManager();
        MeshMorePresenter presenter = null;
        if (meshMoreManager != null) {
            presenter = (MeshMorePresenter) meshMoreManager.getPanelMoreView(context, intent, panelMoreView);
        }
        return presenter;
    }

    public static MeshMorePresenter getMeshMoreView(Context context, Intent intent, IPanelMoreView panelMoreView) {
        IBlueMeshMoreManager meshMoreManager = getMeshMoreManager();
        MeshMorePresenter presenter = null;
        if (meshMoreManager != null) {
            presenter = (MeshMorePresenter) meshMoreManager.getMoreView(context, intent, panelMoreView);
        }
        return presenter;
    }

    /**
     * Calls removeSubDevice with s and devId; without a manager the callback's onError runs at
     * once with an empty code.
     */
    public static void requestMesh(String s, String devId, IResultCallback iResultCallback) {
        IBlueMeshMoreManager manager = getMeshMoreManager();
        if (manager != null) {
            manager.removeSubDevice(s, devId, iResultCallback);
        } else {
            iResultCallback.onError("", "MeshMoreManager not find");
        }
    }

    /**
     * Same fallback as requestMesh, but forwards dpsArray to queryDps.
     */
    public static void requestMeshWithList(String s, String devId, ArrayList<Object> dpsArray, IResultCallback iResultCallback) {
        IBlueMeshMoreManager meshMoreManager = getMeshMoreManager();
        if (meshMoreManager != null) {
            meshMoreManager.queryDps(s, devId, dpsArray, iResultCallback);
        } else {
            iResultCallback.onError("", "MeshMoreManager not find");
        }

    }
}
