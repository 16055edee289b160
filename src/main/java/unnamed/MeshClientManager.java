package unnamed;

import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

/** The phone's link to the current home's Bluetooth mesh, started again after devices join the mesh. */
public class MeshClientManager {
    private static final MeshClientManager INSTANCE = new MeshClientManager();

    public static MeshClientManager getInstance() {
        return INSTANCE;
    }

    public void startClient() {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
        if (home != null && !home.getMeshList().isEmpty()) {
            TuyaHomeSdk.getTuyaBlueMeshClient().startClient(home.getMeshList().get(0));
        }
    }
}
