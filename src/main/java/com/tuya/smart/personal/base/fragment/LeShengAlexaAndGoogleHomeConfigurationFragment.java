/*
 * Step-by-step setup page for a voice assistant, either Google Home or Alexa, chosen by the "type"
 * argument. Every branch tests only TYPE_GOOGLE_HOME.equals(type), so any other value, null
 * included, renders the Alexa version. initView sets the image and explanation text and fills the
 * numbered steps through colorFont. Google Home shows four steps; Alexa shows three and hides the
 * fourth view.
 */
package com.tuya.smart.personal.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.weiget.ColorFontTextView;

public class LeShengAlexaAndGoogleHomeConfigurationFragment extends LeShengBaseFragment {
    private static final String TAG = "LeShengAlexaAndGoogleHomeConfigurationFragment";

    private ColorFontTextView tvConfigurationOne;
    private ColorFontTextView tvConfigurationTwo;
    private ColorFontTextView tvConfigurationThree;
    private ColorFontTextView tvConfigurationFour;
    private TextView tvConfigurationExplain;
    /**
     * The default is Google Home, but onCreate always overwrites it with the argument. A missing
     * key gives null, which selects Alexa.
     */
    private String type = LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME;

    public static LeShengAlexaAndGoogleHomeConfigurationFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        LeShengAlexaAndGoogleHomeConfigurationFragment fragment = new LeShengAlexaAndGoogleHomeConfigurationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Reads the key written by newInstance. The title in getLeshengTitle also depends on this
        // value.
        type = bundle.getString("type");
    }


    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        ImageView imageView = (ImageView) mContentView.findViewById(R.id.lesheng_im_configuration);
        // The same type test recurs below for the image, explanation text, fourth-step visibility,
        // step texts and title. All of them must change together if a third assistant is added.
        imageView.setImageResource(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.drawable.personal_google_home : R.drawable.personal_alexa);

        int expainResId = LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_config_google_home_detail : R.string.ty_profile_config_alexa_detail;

        tvConfigurationExplain = (TextView) mContentView.findViewById(R.id.tv_configuration_explain);
        tvConfigurationExplain.setText(expainResId);

        tvConfigurationOne = (ColorFontTextView) mContentView.findViewById(R.id.tv_configuration_one);
        tvConfigurationTwo = (ColorFontTextView) mContentView.findViewById(R.id.tv_configuration_two);
        tvConfigurationThree = (ColorFontTextView) mContentView.findViewById(R.id.tv_configuration_three);
        tvConfigurationFour = (ColorFontTextView) mContentView.findViewById(R.id.tv_configuration_four);

        // Only the Google Home flow has a fourth step. For Alexa the view is GONE and left without
        // text.
        tvConfigurationFour.setVisibility(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? View.VISIBLE : View.GONE);

        if (LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type)) {
            String oneMsg = "1. " + getResources().getString(R.string.ty_profile_config_google_home_first);
            // Each step is passed twice: the plain text with its "1. " prefix, and a second string
            // that repeats the prefix before a '|' followed by the bold resource. That gives two
            // '|'-separated parts, matching the two entries in the "16|16" and "bold|bold" specs
            // in colorFont.
            String onTwoMsg = "1. |" + getResources().getString(R.string.ty_profile_config_google_home_bold_first);
            colorFont(tvConfigurationOne, oneMsg, onTwoMsg);

            String twoMsg = "2. " + getResources().getString(R.string.ty_profile_config_google_home_second);
            String window = "2. |" + getResources().getString(R.string.ty_profile_config_google_home_bold_second);
            colorFont(tvConfigurationTwo, twoMsg, window);

            String threeMsg = "3. " + getResources().getString(R.string.ty_profile_config_google_home_third);
            String goodWind = "3. |" + getResources().getString(R.string.ty_profile_config_google_home_bold_third);
            colorFont(tvConfigurationThree, threeMsg, goodWind);

            String fourMsg = "4. " + getResources().getString(R.string.ty_profile_config_google_home_fourth);
            String sun = "4. |" + getResources().getString(R.string.ty_profile_config_google_home_bold_fourth);
            colorFont(tvConfigurationFour, fourMsg, sun);
        } else {
            // Alexa steps follow the same pairing, with the number prefix repeated before '|' in
            // the second string.
            String tvOne = "1. " + getResources().getString(R.string.ty_profile_config_alexa_first);
            String topNoLevelIsTvOneText = "1. |" + getResources().getString(R.string.ty_profile_config_alexa_bold_first);
            colorFont(tvConfigurationOne, tvOne, topNoLevelIsTvOneText);

            String tvTwo = "2. " + getResources().getString(R.string.ty_profile_config_alexa_second);
            String tvTwoText = "2. |" + getResources().getString(R.string.ty_profile_config_alexa_bold_second);
            colorFont(tvConfigurationTwo, tvTwo, tvTwoText);

            String tvThree = "3. " + getResources().getString(R.string.ty_profile_config_alexa_third);
            String tvThreeText = "3. |" + getResources().getString(R.string.ty_profile_config_alexa_bold_third);
            colorFont(tvConfigurationThree, tvThree, tvThreeText);


        }

    }

    /**
     * Applies a two-part size spec "16|16" with the text and its '|'-split segment string, then a
     * two-part "bold|bold" style on the returned view. Both specs assume exactly one '|' in the
     * segment string.
     */
    protected void colorFont(ColorFontTextView textView, String mColorText, String topNoLevelIsTvOneText) {
        textView.setTextStyle(mColorText, topNoLevelIsTvOneText, "16|16").setTextStyle("bold|bold");
    }


    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected int getLeshengTitle() {
        // The title falls back to the Alexa title for any type other than TYPE_GOOGLE_HOME.
        return LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_config_google_home : R.string.ty_profile_assistants_config_alexa;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_le_sheng_configuration;
    }

}
