/*
 * Runs Twitter's OAuth sign-in in a WebView. A worker thread fetches a request token, and the UI
 * thread loads its authentication URL. When the page redirects to CALLBACK, the verifier is taken
 * from that URL. A second worker thread then trades the verifier and the stored request token for
 * an access token. Every outcome goes through end, which posts to the UI thread to set the result
 * and finish.
 */
package com.tuya.smart.sociallogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;
import unnamed.TwitterTokenStore;

/**
 * Signs in with Twitter (twitter4j OAuth): asks Twitter for a request token with the app's consumer key
 * and secret (extras twitter_consumer_key, twitter_consumer_secret), shows Twitter's sign-in page, and
 * trades the verifier of its answer for the user's access token. Ends with RESULT_OK and the extras
 * tocken and tokensecret (the token is also kept by TwitterTokenStore), else with RESULT_CANCELED.
 */
public class T4JTwitterLoginActivity extends Activity {

    /**
     * Passed with the request token as the redirect target. Any URL starting with it is caught in
     * shouldOverrideUrlLoading instead of being loaded.
     */
    private static final String CALLBACK = "oauth://t4jtwitterlogin";
    private Twitter mTwitter;
    private RequestToken mRequestToken;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith(CALLBACK)) {
                    // A callback without an oauth_verifier parameter gives null, and verify then
                    // ends as cancelled.
                    verify(Uri.parse(url).getQueryParameter("oauth_verifier"));
                    return true;
                }
                return false;
            }
        });
        mTwitter = new TwitterFactory(new ConfigurationBuilder()
                .setOAuthConsumerKey(getIntent().getStringExtra("twitter_consumer_key"))
                .setOAuthConsumerSecret(getIntent().getStringExtra("twitter_consumer_secret"))
                .build()).getInstance();
        // getOAuthRequestToken makes a network call, which Android does not allow on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Written on this thread and read later on the UI thread and in verify. The
                    // callback can only arrive from the page this token opens, so the token is set
                    // by then.
                    mRequestToken = mTwitter.getOAuthRequestToken(CALLBACK);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(mRequestToken.getAuthenticationURL());
                        }
                    });
                } catch (TwitterException | IllegalStateException e) {
                    // Any failure to get the request token ends the page as cancelled.
                    end(null);
                }
            }
        }).start();
    }

    private void verify(final String verifier) {
        if (verifier == null) {
            end(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request token and verifier from the callback are exchanged over the
                    // network, so this also runs off the main thread.
                    end(mTwitter.getOAuthAccessToken(mRequestToken, verifier));
                } catch (TwitterException | IllegalStateException e) {
                    end(null);
                }
            }
        }).start();
    }

    private void end(final AccessToken token) {
        // Called from worker threads, so setResult and finish are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    setResult(RESULT_CANCELED);
                } else {
                    // The token is stored before the result is set, so it is kept even if the
                    // caller ignores the extras.
                    TwitterTokenStore.saveTwitterToken(token);
                    Intent data = new Intent();
                    data.putExtra("tocken", token.getToken());
                    data.putExtra("tokensecret", token.getTokenSecret());
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }
}
