/*
 * Panel host that loads its JS bundle from the UI path when one is set.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.syteno.stencil.utils.TYRCTFileUtil;

import javax.annotation.Nullable;

public class UiBundleReactNativeHost extends PanelReactNativeHost {

    public UiBundleReactNativeHost(Application application) {
        super(application);
    }

    @Nullable
    @Override
    protected String getJSBundleFile() {
        String uiPath = getUIPath();
        //如果传进来额外加载ui文件
        if (!TextUtils.isEmpty(uiPath)) {
            return TYRCTFileUtil.RNUIMainPath(uiPath);
        }
        return super.getJSBundleFile();
    }
}
