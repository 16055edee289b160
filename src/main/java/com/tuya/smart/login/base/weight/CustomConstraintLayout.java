/*
 * A compound input row, built from XML attributes, that inflates an edit text with a state icon,
 * an underline view, an eye toggle and a get-code link. inputStyle selects the behaviour: 0 checks
 * email format, 1 masks the input as a password, and 2 or 3 treat it as a code. Gaining focus
 * paints the filling icon and color; losing focus paints the error state for non-empty invalid
 * text and the normal state otherwise. Each edit recomputes mIsOK and notifies the optional
 * text-change listener. An eye click flips masking, and a link click is forwarded to
 * OnGetCodeClick.
 */
package com.tuya.smart.login.base.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.login.R;

public class CustomConstraintLayout extends ConstraintLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private View mView;
    private EditText mEditText;
    private ImageView mImageView;
    private ImageView mIvEye;
    private TextView mTvGetCode;
    /**
     * Read once from XML to set the eye's visibility. The live masking state is mIvEye's selected
     * flag, not this field.
     */
    private boolean mEyeStatus;
    private boolean mGetCodeStatus;
    /**
     * Validity of the latest text under the current inputStyle, refreshed on each text change. It
     * stays false until the first change.
     */
    private boolean mIsOK = false;

    /**
     * The three icon states are swapped into mImageView, and the three colors below into mView's
     * background.
     */
    private int mNormalRes; //普通图片
    private int mFillingRes; //输入图片
    private int mErrorRes; //错误图片

    private int mNormalColor; //普通颜色
    private int mFillingColor; //输入颜色
    private int mErrorColor; //错误颜色

    /**
     * 0 is email, 1 password, 2 and 3 code. Any other value gets plain text input, no check on
     * focus loss and no mIsOK update.
     */
    private int mInputType;
    private OnTextChangeListener mOnTextChangeListener;
    private OnGetCodeClick mOnGetCodeClick;

    public CustomConstraintLayout(Context context) {
        this(context, null);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private String mHintText;

    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes fall back to the mail icons and three built-in colors. The TypedArray
        // is recycled before init, which reads only the copied fields.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);
        mInputType = a.getInteger(R.styleable.CustomConstraintLayout_inputStyle, 0);
        mEyeStatus = a.getBoolean(R.styleable.CustomConstraintLayout_eyeStatus, false);
        mGetCodeStatus = a.getBoolean(R.styleable.CustomConstraintLayout_getCodeStatus, false);
        mHintText = a.getString(R.styleable.CustomConstraintLayout_inputHint);

        mNormalRes = a.getResourceId(R.styleable.CustomConstraintLayout_normalRes, R.drawable.login_mail);
        mFillingRes = a.getResourceId(R.styleable.CustomConstraintLayout_fillingRes, R.drawable.login_mail_blue);
        mErrorRes = a.getResourceId(R.styleable.CustomConstraintLayout_errorRes, R.drawable.login_mail_red);
        mFillingColor = a.getColor(R.styleable.CustomConstraintLayout_fillingColor, getResources().getColor(R.color.color_3eb1c8));
        mNormalColor = a.getColor(R.styleable.CustomConstraintLayout_normalColor, getResources().getColor(R.color.color_c7c7cc));
        mErrorColor = a.getColor(R.styleable.CustomConstraintLayout_errorColor, getResources().getColor(R.color.color_ff0022));
        a.recycle();
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    private void init(Context context) {
        // Inflation must come before the lookups. Each id must resolve in the inflated layout, or
        // the setup calls below throw NullPointerException.
        View.inflate(context, R.layout.login_layout_custom_constraint, this);
        mView = findViewById(R.id.view);
        mEditText = (EditText) findViewById(R.id.edittext);
        mImageView = (ImageView) findViewById(R.id.imageview);
        mIvEye = (ImageView) findViewById(R.id.iv_eye);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);

        //设置默认
        mImageView.setImageResource(mNormalRes);
        mEditText.setHint(mHintText);

        //设置inputType 0:邮箱输入，1:密码输入，2:验证码输入, 3:验证码输入+获取验证码
        if (mInputType == 1) {
            mEditText.setTypeface(Typeface.DEFAULT);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mEditText.setTypeface(Typeface.DEFAULT);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        //设置眼睛是否可见
        mIvEye.setVisibility(mEyeStatus ? VISIBLE : GONE);
        //设置获取验证码是否可见
        mTvGetCode.setVisibility(mGetCodeStatus ? VISIBLE : GONE);

        //设置点击监听
        mIvEye.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);

        //焦点变化监听
        mEditText.setOnFocusChangeListener(this);
        //文本变化监听
        mEditText.addTextChangedListener(this);
    }

    //焦点变化监听
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            //获取焦点 设置输入状态
            mImageView.setImageResource(mFillingRes);
            mView.setBackgroundColor(mFillingColor);
        } else {
            //mInputType 0:邮箱输入，1:密码输入，2/3:验证码输入
            if (mInputType == 0) {
                String textString = mEditText.getText().toString().trim().replaceAll(" ", "");
                if (!ValidatorUtil.isEmail(textString) && textString.length() != 0) {
                    //邮箱非空和非邮箱格式 设置错误状态
                    mImageView.setImageResource(mErrorRes);
                    mView.setBackgroundColor(mErrorColor);

                } else {
                    //邮箱为空或是邮箱格式 设置普通状态
                    mImageView.setImageResource(mNormalRes);
                    mView.setBackgroundColor(mNormalColor);

                }
            } else if (mInputType == 1) {
                //密码输入
                String textString = mEditText.getText().toString();
                if (!isPasswordOk(textString) && textString.length() != 0) {
                    //密码非空且不合法 设置错误状态
                    mImageView.setImageResource(mErrorRes);
                    mView.setBackgroundColor(mErrorColor);

                } else {
                    //密码为空或合法 设置普通状态
                    mImageView.setImageResource(mNormalRes);
                    mView.setBackgroundColor(mNormalColor);
                }

            } else if (mInputType == 2 || mInputType == 3) {
                //验证码输入
                String textString = mEditText.getText().toString();
                if (!isCodeOk() && textString.length() != 0) {
                    //验证码非空且不合法 设置错误状态
                    mImageView.setImageResource(mErrorRes);
                    mView.setBackgroundColor(mErrorColor);

                } else {
                    //验证码为空或合法 设置普通状态
                    mImageView.setImageResource(mNormalRes);
                    mView.setBackgroundColor(mNormalColor);
                }
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Stripping changes only the local copy s, which the email check below uses; the edit text
        // keeps its spaces.
        if (mInputType == 0 && s.toString().trim().contains(" ")){
            s = s.toString().trim().replaceAll(" ","");
        }
        if (s.length() >= 0) {
            // With focus, each edit paints the filling state. A change made without focus, such as
            // setText from code, paints the normal state.
            if (mEditText.isFocused()) {
                //UI显示正在输入状态
                mImageView.setImageResource(mFillingRes);
                mView.setBackgroundColor(mFillingColor);
            } else {
                //UI显示普通状态
                mImageView.setImageResource(mNormalRes);
                mView.setBackgroundColor(mNormalColor);
            }
        } else {
            //UI显示普通状态
            mImageView.setImageResource(mNormalRes);
            mView.setBackgroundColor(mNormalColor);
        }

        //0:邮箱输入，1:密码输入，2/3:验证码输入
        if (mInputType == 0) {
            if (ValidatorUtil.isEmail(s.toString())) {
                mIsOK = true;
            } else {
                mIsOK = false;
            }
        } else if (mInputType == 1) {
            if (isPasswordOk(s.toString())) {
                mIsOK = true;
            } else {
                mIsOK = false;
            }
        } else if (mInputType == 2 || mInputType == 3) {
            // For code input, validity is read from mEditText, not from s. The two hold the same
            // text here.
            if (isCodeOk()) {
                mIsOK = true;
            } else {
                mIsOK = false;
            }
        }

        // Called after mIsOK is updated, so the listener can read isOK() for the new text.
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    //验证密码(非空)
    private boolean isPasswordOk(String str) {
        // A password is valid whenever it is non-empty; its length and content are not checked
        // further.
        if (str.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    //验证验证码(非空)
    private boolean isCodeOk() {
        // Reads the edit text's current length, so the result is the same wherever it is called.
        if (mEditText.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getNormalRes() {
        return mNormalRes;
    }

    /**
     * The setters only store the value. The new icon or color appears on the next focus change or
     * edit.
     */
    public void setNormalRes(int normalRes) {
        mNormalRes = normalRes;
    }

    public int getErrorRes() {
        return mErrorRes;
    }

    public void setErrorRes(int errorRes) {
        mErrorRes = errorRes;
    }

    public int getFillingRes() {
        return mFillingRes;
    }

    public void setFillingRes(int fillingRes) {
        mFillingRes = fillingRes;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getErrorColor() {
        return mErrorColor;
    }

    public void setErrorColor(int errorColor) {
        mErrorColor = errorColor;
    }

    public int getFillingColor() {
        return mFillingColor;
    }

    public void setFillingColor(int fillingColor) {
        mFillingColor = fillingColor;
    }

    public boolean isOK() {
        return mIsOK;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * Setting text fires onTextChanged, so mIsOK and the listener update just as for typed input.
     */
    public void setText(String text) {
        mEditText.setText(text);
    }

    public TextView getTvGetCode() {
        return mTvGetCode;
    }

    /**
     * The index must be within the current text length, or the platform throws
     * IndexOutOfBoundsException.
     */
    public void setSelection(int length) {
        mEditText.setSelection(length);
    }

    public interface OnTextChangeListener {
        void onTextChange();
    }

    /**
     * Holds a single listener; a new call replaces the old one and null removes it.
     */
    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        mOnTextChangeListener = onTextChangeListener;
    }

    public interface OnGetCodeClick {
        void onClick();
    }

    public void setOnGetCodeClick(OnGetCodeClick onGetCodeClick) {
        mOnGetCodeClick = onGetCodeClick;
    }

    /**
     * Makes the field focusable first so the request can succeed. Gaining focus then paints the
     * filling state through onFocusChange.
     */
    public void requestEdittextFocus() {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An unselected eye means the text is masked. So the first click selects the eye and shows
        // the text, and the next click masks it again.
        if (id == R.id.iv_eye) {
            boolean isSelect = mIvEye.isSelected();
            mIvEye.setSelected(!isSelect);
            if (!isSelect) {
                //显示密码
                mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Keeps the cursor at the end of the text after switching masking.
            mEditText.setSelection(mEditText.length());
        } else if (id == R.id.tv_get_code) {
            // Link clicks are dropped while no OnGetCodeClick is set.
            if (mOnGetCodeClick != null) {
                mOnGetCodeClick.onClick();
            }
        }
    }

    /**
     * 文本填充styl
     */
    public void setFillingTextStatus() {

    }
}
