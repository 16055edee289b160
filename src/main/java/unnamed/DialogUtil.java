package unnamed;

/**
 * The alert dialogs under their other name: see com.tuya.smart.utils.DialogUtil.
 */
public class DialogUtil extends com.tuya.smart.utils.DialogUtil {
}
