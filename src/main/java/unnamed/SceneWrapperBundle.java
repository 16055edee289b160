/*
 * Pairs a scene type with a list of device-task wrappers. Only the wrapper list has a getter, and
 * the list is kept as passed in.
 */
package unnamed;

import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.List;

public class SceneWrapperBundle {

    private final List<SceneDeviceTaskWapperBean> taskWrappers;
    private int sceneType = 1;

    public SceneWrapperBundle(int sceneType, List<SceneDeviceTaskWapperBean> taskWrappers) {
        this.sceneType = sceneType;
        this.taskWrappers = taskWrappers;
    }

    public List<SceneDeviceTaskWapperBean> getTaskWrappers() {
        return taskWrappers;
    }
}
