/*
 * The factor is static, so once any instance is built without speech support, every instance
 * returns 140 instead of 130.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.config.TuyaAppConfig;

public class SpeechConfig {
    private static volatile int speechFactor = 10;

    public SpeechConfig(Context ctx) {
        if(!TuyaAppConfig.getAppConfigBean(ctx).isSupportSpeech()) {
            synchronized (this) {
                speechFactor = 20;
            }
        }
    }

    public int getSpeechFactor() {
        return speechFactor + 60 + 20 + 40;
    }
}
