package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

/**
 * Turns the statistics beans into JSON by their fields (the beans have no getters for all of
 * them, e.g. Data), so every field is written.
 */
public class JsonSerializer {

    private static final SerializeConfig FIELD_BASED = new SerializeConfig(true);

    public String toJson(Object object) {
        return JSON.toJSONString(object, FIELD_BASED);
    }
}
