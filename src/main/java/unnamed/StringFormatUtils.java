/*
 * Formats a string resource with arguments, falling back to the raw, unformatted resource text if
 * formatting throws, for example on a mismatched format specifier.
 */
package unnamed;

import android.content.Context;

/**
 * 文案格式化工具，防止文案内容中有特殊字符导致crash
 *
 */

public class StringFormatUtils {
    public static final String formatString(Context context,int resId, Object... values){
        try {
            String string = context.getString(resId);
            return String.format(string, values);
        }catch (Exception e){
            return context.getString(resId);
        }
    }
}
