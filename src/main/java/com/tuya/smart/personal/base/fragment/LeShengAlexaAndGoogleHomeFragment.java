/*
 * Introduction page for a voice assistant, picked by the "type" argument. It fills four heading
 * and sub-text pairs with either Google Home or Alexa strings and styles each heading bold italic.
 * Its one click target opens LeShengAlexaAndGoogleHomeConfigurationFragment with the same type.
 * Each choice tests only TYPE_GOOGLE_HOME.equals(type), so any other value, null included, shows
 * Alexa content.
 */
package com.tuya.smart.personal.base.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.personal.R;

public class LeShengAlexaAndGoogleHomeFragment extends LeShengBaseFragment implements View.OnClickListener {
    private static final String TAG = "LeShengAlexaAndGoogleHomeFragment";
    /**
     * These type values are shared with the configuration page, which compares against
     * TYPE_GOOGLE_HOME in the same way. Callers must pass exactly one of them.
     */
    public static final String TYPE_ALEXA = "Alexa";
    public static final String TYPE_GOOGLE_HOME = "Google Home";
    /**
     * onCreate always replaces this default with the argument value, which is null when the key is
     * absent.
     */
    private String type = TYPE_ALEXA;


    public static LeShengAlexaAndGoogleHomeFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        LeShengAlexaAndGoogleHomeFragment fragment = new LeShengAlexaAndGoogleHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        type = bundle.getString("type");
    }

    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        View tvConfiguration = mContentView.findViewById(R.id.lesheng_tv_configuration);
        // This is the only view given this listener, which is why onClick does not check the view
        // id.
        tvConfiguration.setOnClickListener(this);

        TextView tvSkill = (TextView) mContentView.findViewById(R.id.lesheng_tv_skill);
        TextView tvSkillOne = (TextView) mContentView.findViewById(R.id.lesheng_tv_skill_1);
        // Passing the current typeface keeps the font family and adds bold italic. The same is
        // done for each of the four headings.
        tvSkill.setTypeface(tvSkill.getTypeface(), Typeface.BOLD_ITALIC);

        // Each heading and its sub-text pick matching resources by index (skill_1 with
        // skill_sub_1, and so on), so both sides of the ternary must stay paired.
        tvSkill.setText(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_googleHome_skill_1 : R.string.ty_profile_assistants_alexa_skill_1);
        tvSkillOne.setText(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_googleHome_skill_sub_1 : R.string.ty_profile_assistants_alexa_skill_sub_1);

        TextView tvLoremOne = (TextView) mContentView.findViewById(R.id.lesheng_tv_lorem_one);
        TextView tvLoremOneOne = (TextView) mContentView.findViewById(R.id.lesheng_tv_lorem_one_1);

        tvLoremOne.setTypeface(tvLoremOne.getTypeface(), Typeface.BOLD_ITALIC);
        tvLoremOne.setText(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_googleHome_skill_2 : R.string.ty_profile_assistants_alexa_skill_2);
        tvLoremOneOne.setText(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_googleHome_skill_sub_2 : R.string.ty_profile_assistants_alexa_skill_sub_2);

        TextView tvLoremTwo = (TextView) mContentView.findViewById(R.id.lesheng_tv_lorem_two);
        TextView tvLoremTwoOut = (TextView) mContentView.findViewById(R.id.lesheng_tv_lorem_two_2);
        tvLoremTwo.setTypeface(tvLoremTwo.getTypeface(), Typeface.BOLD_ITALIC);
        tvLoremTwo.setText(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_googleHome_skill_3 : R.string.ty_profile_assistants_alexa_skill_3);
        tvLoremTwoOut.setText(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_googleHome_skill_sub_3 : R.string.ty_profile_assistants_alexa_skill_sub_3);

        TextView tvLoremThree = (TextView) mContentView.findViewById(R.id.lesheng_tv_lorem_three);
        TextView tvLoremThreeThree = (TextView) mContentView.findViewById(R.id.lesheng_tv_lorem_three_3);
        tvLoremThree.setTypeface(tvLoremThree.getTypeface(), Typeface.BOLD_ITALIC);

        tvLoremThree.setText(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_googleHome_skill_4 : R.string.ty_profile_assistants_alexa_skill_4);
        tvLoremThreeThree.setText(LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_googleHome_skill_sub_4 : R.string.ty_profile_assistants_alexa_skill_sub_4);
    }

    @Override
    protected int getLeshengTitle() {
        return LeShengAlexaAndGoogleHomeFragment.TYPE_GOOGLE_HOME.equals(type) ? R.string.ty_profile_assistants_title_google_home : R.string.ty_profile_assistants_title_alexa;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_le_sheng_alexa_and_google_home;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        // The current type is passed on, so the configuration page shows the same assistant as
        // this page.
        start(LeShengAlexaAndGoogleHomeConfigurationFragment.newInstance(type), 1);
    }
}
