package unnamed;

/**
 * ViewUtils' empty-state helpers under the name the schedule page uses:
 * showEmptyView(context, emptyView, iconAttr, text).
 */
public class EmptyViewHelper extends ViewUtils {
}
