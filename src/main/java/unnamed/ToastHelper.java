package unnamed;

/**
 * The toasts under their other name: see ToastUtil.
 */
public class ToastHelper extends ToastUtil {
}
