/*
 * Holds a list of device-task wrappers together with a scene type, both readable through getters.
 * The constructor takes the list first, the reverse of SceneWrapperBundle's argument order.
 */
package unnamed;

import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.List;

public class SceneWrapperHolder {

    private List<SceneDeviceTaskWapperBean> taskWrappers;
    private int sceneType;

    public SceneWrapperHolder(List<SceneDeviceTaskWapperBean> taskWrappers, int sceneType) {
        this.taskWrappers = taskWrappers;
        this.sceneType = sceneType;
    }


    public List<SceneDeviceTaskWapperBean> getTaskWrappers() {
        return taskWrappers;
    }

    public int getSceneType() {
        return sceneType;
    }
}
