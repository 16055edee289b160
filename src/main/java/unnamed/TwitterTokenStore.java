/*
 * Stores a Twitter access token and its secret in preferences under two fixed keys.
 */
package unnamed;

import com.syteno.stencil.utils.PreferencesUtil;

import twitter4j.auth.AccessToken;

public final class TwitterTokenStore {
    public static void saveTwitterToken(AccessToken oauthAccessToken) {
        PreferencesUtil.set("twitter_oauth_token", oauthAccessToken.getToken());
        PreferencesUtil.set("twitter_oauth_token_secret", oauthAccessToken.getTokenSecret());
    }

}
