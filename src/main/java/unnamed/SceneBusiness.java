package unnamed;

import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

/**
 * The cover pictures a scene may have.
 */
public class SceneBusiness extends Business {

    public void getCoverList(ResultListener<ArrayList<String>> listener) {
        asyncArrayList(ConditionHelper.params("tuya.m.linkage.cover.list", "1.0"), String.class, listener);
    }
}
