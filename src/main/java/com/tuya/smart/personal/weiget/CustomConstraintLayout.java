/*
 * Builds a login-style input row from one inflated layout: an EditText with a leading icon, an
 * underline view, an optional show-password eye and an optional get-code label. The constructor
 * first reads styled attributes into fields, and init then uses them to set the hint, the input
 * type and which extras are visible. Focus changes and edits swap the icon and underline between
 * the normal, filling and error drawables and colors. Each edit also recomputes the validity flag
 * read through isOK, then notifies the text-change listener. Input type 0 checks an email, 1 a
 * password, and 2 or 3 a code.
 */
package com.tuya.smart.personal.weiget;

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
import com.tuya.smart.personal.R;

/**
 * 自定义edittext，带图标
 */
public class CustomConstraintLayout extends ConstraintLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    /*登录注册 框样式*/
    private EditText mEditText;
    private ImageView mImageView;
    private TextView mTvGetCode;
    private ImageView mIvEye;
    private View mView;

    private OnGetCodeClick mOnGetCodeClick;
    /*输入框样式  0：email, 1:password, 2、3:code*/
    private int mInputType;
    /*是否有查看密码*/
    private boolean mEyeStatus;
    private boolean mGetCodeStatus;
    private OnTextChangeListener mOnTextChangeListener;

    /*提示信息*/
    private String mHintText;

    /*编辑状态*/
    private int mNormalRes;
    private int mErrorRes;
    private int mFillingRes;
    private int mNormalColor;
    private int mErrorColor;
    private int mFillingColor;

    /*输入框信息是否正确*/
    private boolean mIsOK = false;


    public CustomConstraintLayout(Context context) {
        this(context, null);
    }


    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Every constructor ends here; attrs is null for the one-argument form, so each value below
     * then falls back to its given default.
     */
    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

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

        // The TypedArray is released after the last read and must not be used after this call.
        a.recycle();

        // init runs last because it reads the hint, input type, visibility flags and normal
        // drawable loaded above.
        init(context);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void init(Context context) {
        // Inflates the children into this layout itself, so the findViewById calls below search
        // the inflated row.
        inflate(context, R.layout.login_layout_custom_constraint, this);

        mView = findViewById(R.id.view);
        mEditText = findViewById(R.id.edittext);
        mImageView = findViewById(R.id.imageview);
        mIvEye = findViewById(R.id.iv_eye);
        mTvGetCode = findViewById(R.id.tv_get_code);

        mImageView.setImageResource(mNormalRes);

        mEditText.setHint(mHintText);
        // Only type 1 starts masked; the eye starts unselected, which onClick treats as hidden
        // text.
        if (mInputType == 1) {
            mEditText.setTypeface(Typeface.DEFAULT);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());//开始密文
        } else {
            mEditText.setTypeface(Typeface.DEFAULT);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        mIvEye.setVisibility(mEyeStatus ? VISIBLE : GONE);
        mTvGetCode.setVisibility(mGetCodeStatus ? VISIBLE : GONE);
        mIvEye.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);

        // Both listeners are this object, so focus and text events reach onFocusChange and
        // onTextChanged below.
        mEditText.setOnFocusChangeListener(this);
        mEditText.addTextChangedListener(this);

    }


    /**
     * Gaining focus always shows the filling style. Losing it checks the text by input type: an
     * empty field or a valid value returns to the normal style, and anything else shows the error
     * style, so leaving a blank field is never marked as an error.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mImageView.setImageResource(mFillingRes);
            mView.setBackgroundColor(mFillingColor);
        } else {
            if (mInputType == 0) {
                // Spaces are stripped only from this copy for the check; the field's text keeps
                // them.
                String email = mEditText.getText().toString().trim().replaceAll(" ", "");
                if (ValidatorUtil.isEmail(email) || email.length() == 0) {
                    mImageView.setImageResource(mNormalRes);
                    mView.setBackgroundColor(mNormalColor);
                } else {
                    mImageView.setImageResource(mErrorRes);
                    mView.setBackgroundColor(mErrorColor);
                }
            } else if (mInputType == 1) {
                String pass = mEditText.getText().toString();
                if (isPasswordOk(pass) || pass.length() == 0) {
                    mImageView.setImageResource(mNormalRes);
                    mView.setBackgroundColor(mNormalColor);
                } else {
                    mImageView.setImageResource(mErrorRes);
                    mView.setBackgroundColor(mErrorColor);
                }
            } else if (mInputType == 2 || mInputType == 3) {
                String code = mEditText.getText().toString();

                // isCodeOk reads the EditText length directly, so for code types any non-empty
                // text counts as valid.
                if (isCodeOk() || code.length() == 0) {
                    mImageView.setImageResource(mNormalRes);
                    mView.setBackgroundColor(mNormalColor);
                } else {
                    mImageView.setImageResource(mErrorRes);
                    mView.setBackgroundColor(mErrorColor);
                }
            }
        }
    }

    public void setFillingTextStatus() {

    }

    /**
     * Required by TextWatcher; nothing is done before or after a change, only in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs on every edit, including setText calls. It sets the style from focus alone, not from
     * validity, then recomputes mIsOK. The listener is notified last, so a listener that calls
     * isOK sees the new value.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        if (mInputType == 0 && text.toString().trim().contains(" ")) {
            text = text.toString().trim().replaceAll(" ", "");
        }

        if (text.length() >= 0) {
            // While focused the row shows the filling style, and an unfocused edit such as setText
            // shows normal, so any edit clears an error style.
            if (mEditText.isFocused()) {
                mImageView.setImageResource(mFillingRes);
                mView.setBackgroundColor(mFillingColor);
            } else {
                mImageView.setImageResource(mNormalRes);
                mView.setBackgroundColor(mNormalColor);
            }
        } else {
            mImageView.setImageResource(mNormalRes);
            mView.setBackgroundColor(mNormalColor);
        }


        // mIsOK starts false and only changes here, so it stays false until the first edit; an
        // empty field is never OK for types 0 to 3.
        if (mInputType == 0) {
            if (ValidatorUtil.isEmail(text.toString())) {
                mIsOK = true;
            } else {
                mIsOK = false;
            }
        } else if (mInputType == 1) {
            if (isPasswordOk(text.toString())) {
                mIsOK = true;
            } else {
                mIsOK = false;
            }
        } else if (mInputType == 2 || mInputType == 3) {
            if (isCodeOk()) {
                mIsOK = true;
            } else {
                mIsOK = false;
            }
        }

        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange();
        }

    }

    /**
     * Any non-empty password passes; no length or character rule is applied.
     */
    private boolean isPasswordOk(String text) {
        return text.length() > 0;
    }

    private boolean isCodeOk() {
        return mEditText.length() > 0;
    }

    public int getNormalRes() {
        return mNormalRes;
    }

    /**
     * The resource and color setters only store the value; the icon and underline change on the
     * next focus change or edit.
     */
    public void setNormalRes(int normalRes) {
        this.mNormalRes = normalRes;
    }

    public int getErrorRes() {
        return mErrorRes;
    }

    public void setErrorRes(int errorRes) {
        this.mErrorRes = errorRes;
    }

    public int getFillingRes() {
        return mFillingRes;
    }

    public void setFillingRes(int fillingRes) {
        this.mFillingRes = fillingRes;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        this.mNormalColor = normalColor;
    }

    public int getErrorColor() {
        return mErrorColor;
    }

    public void setErrorColor(int errorColor) {
        this.mErrorColor = errorColor;
    }

    public int getFillingColor() {
        return mFillingColor;
    }

    public void setFillingColor(int fillingColor) {
        this.mFillingColor = fillingColor;
    }

    /**
     * Returns the result of the last onTextChanged, not a fresh check of the current text.
     */
    public boolean isOK() {
        return mIsOK;
    }


    public String getText() {
        return mEditText.getText().toString();
    }


    public void setText(String text) {
        mEditText.setText(text);
    }

    public TextView getTvGetCode() {
        return mTvGetCode;
    }

    /**
     * The index must lie within the current text length, or EditText throws
     * IndexOutOfBoundsException.
     */
    public void setSelection(int selection) {
        mEditText.setSelection(selection);
    }

    public interface OnTextChangeListener {
        void onTextChange();
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.mOnTextChangeListener = onTextChangeListener;
    }


    public interface OnGetCodeClick {
        void onGetCode();
    }


    public void setOnGetCodeClick(OnGetCodeClick onGetCodeClick) {
        this.mOnGetCodeClick = onGetCodeClick;
    }

    /**
     * Making the EditText focusable in both modes first lets requestFocus succeed; gaining focus
     * then switches to the filling style through onFocusChange.
     */
    public void requestEdittextFocus() {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The eye's selected state records plain-text mode, with unselected meaning masked, so a
        // click flips it and picks the matching transformation method.
        if (id == R.id.iv_eye) {
            boolean eyeStatus = mIvEye.isSelected();
            mIvEye.setSelected(!eyeStatus);
            if (!eyeStatus) {
                /*选中，变为明文*/
                mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Swapping the transformation method re-sets the displayed text, so the cursor is put
            // back at the end, e.g. at 8 for an eight-character password.
            mEditText.setSelection(mEditText.length());
        } else if (id == R.id.tv_get_code) {
            // With no listener registered, the get-code click does nothing.
            if (mOnGetCodeClick != null) {
                mOnGetCodeClick.onGetCode();
            }
        }
    }

}
