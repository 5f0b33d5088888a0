/*
 * Real-name verification dialog. It collects a name and an ID number and passes them, trimmed, to
 * PlatformModule.setRealNameState. On success it shows a toast, closes, and reports through
 * DialogResult. On failure it shows the error and stays open so the user can try again. When the
 * "result" argument marks verification as mandatory, the cancel button is left out, so the only
 * way forward is a successful verification.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.ConvertUtils;
import com.talrovio.android.framework.common.util.TypefaceUtil;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.android.framework.view.toast.ToastUtils;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.platform.PlatformListener;
import com.talrovio.onesdk.platform.PlatformModule;

/**
 * 实名认证弹框：姓名 + 身份证号提交到 PlatformModule.setRealNameState。
 * 参数 "result" 为实名查询结果，强制实名（is_pay 时看 pay_must_real_name，否则看 login_must_real_name）时不显示返回按钮
 */
public class CertifyDialog extends BaseDialog {

    /**
     * Callbacks to the component that opened the dialog. onBack fires only from the cancel button,
     * and onCertifyFailed can fire more than once because the dialog stays open after a failure.
     */
    public interface DialogResult {
        void onBack();

        void onCertifySuccess(String msg);

        void onCertifyFailed(String msg);
    }

    /**
     * Set directly in showDialog rather than through the argument Bundle, so it is not restored if
     * the fragment is re-created.
     */
    private DialogResult mDialogResult;

    public static void showDialog(Activity activity, Bundle bundle, DialogResult dialogResult) {
        CertifyDialog dialog = new CertifyDialog();
        dialog.setArguments(bundle);
        // show() posts the transaction, so the callback is already assigned before onDialogCreate
        // can run.
        dialog.mDialogResult = dialogResult;
        dialog.show(activity, dialog, "CertifyDialog");
    }

    @Override
    public View onDialogCreate() {
        // The back key and outside touches cannot close the dialog, so only the buttons end it.
        setCancelable(false);
        boolean canBack = true;
        if (getArguments() != null) {
            JSONObject result = JsonUtils.parseObject(getArguments().getString("result"));
            if (result != null) {
                // getBoolean may return null, and Boolean.TRUE.equals treats that as false. For
                // example, {"is_pay":true,"pay_must_real_name":true} checks the pay key, sets
                // canBack to false and hides cancel. Without is_pay, the login key is checked
                // instead. Missing arguments or unparsable JSON leave canBack true.
                String mustKey = Boolean.TRUE.equals(result.getBoolean("is_pay")) ? "pay_must_real_name" : "login_must_real_name";
                canBack = !Boolean.TRUE.equals(result.getBoolean(mustKey));
            }
        }
        int padding = ConvertUtils.dip2px(mContext, 24 * mRate);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(getAssetsDrawableByName("background_short"));
        // 340 dp at a scale of 1, shrunk or grown by mRate; the height wraps the content.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ConvertUtils.dip2px(mContext, 340 * mRate), ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(getTextView(R.string.certify_title, 20));
        layout.addView(getTextView(R.string.certify_tip, 14));
        final EditText name = getEditText(R.string.certify_name_tip);
        final EditText idCard = getEditText(R.string.certify_id_tip);
        layout.addView(name);
        layout.addView(idCard);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel is added only when verification is not mandatory.
        if (canBack) {
            Button back = getButton(R.string.cancel, "btn_short_dark", mBtnDarkColor);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                    if (mDialogResult != null) {
                        mDialogResult.onBack();
                    }
                }
            });
            buttons.addView(back);
        }
        Button certify = getButton(R.string.certify_btn, "btn_short_light", mBtnLightColor);
        certify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed and then sent; this dialog does no format checks of its own.
                PlatformModule.getInstance().setRealNameState(name.getText().toString().trim(),
                        idCard.getText().toString().trim(), new PlatformListener.ICertifyResultListener() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtils.show(mContext.getString(R.string.certify_success));
                                // The dialog closes only on success.
                                dismissAllowingStateLoss();
                                if (mDialogResult != null) {
                                    mDialogResult.onCertifySuccess(result);
                                }
                            }

                            @Override
                            public void onFailed(String result) {
                                // An empty failure message is replaced by a generic retry string,
                                // but the callback still receives the original result.
                                ToastUtils.show(TextUtils.isEmpty(result) ? mContext.getString(R.string.com_failed_try_again) : result);
                                if (mDialogResult != null) {
                                    mDialogResult.onCertifyFailed(result);
                                }
                            }
                        });
            }
        });
        buttons.addView(certify);
        layout.addView(buttons);
        return layout;
    }

    private TextView getTextView(int textId, int size) {
        TextView textView = new TextView(mContext);
        textView.setText(textId);
        textView.setGravity(Gravity.CENTER);
        // Sizes are in dp times mRate, so text scales with the dialog rather than with the user's
        // font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size * mRate);
        textView.setTextColor(Color.parseColor(mTitleColor));
        textView.setTypeface(TypefaceUtil.create(mContext, mOtherTypeface), Typeface.NORMAL);
        return textView;
    }

    private EditText getEditText(int hintId) {
        EditText editText = new EditText(mContext);
        editText.setHint(hintId);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * mRate);
        // Each field spans the full width inside the padding.
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    private Button getButton(int textId, String background, String color) {
        Button button = new Button(mContext);
        button.setText(textId);
        button.setTextColor(Color.parseColor(color));
        button.setBackground(getAssetsDrawableByName(background));
        button.setTypeface(TypefaceUtil.create(mContext, mBtnTypeface), Typeface.NORMAL);
        // Zero width with weight 1 makes the buttons share the row equally, so when cancel is
        // hidden the certify button fills the whole row. The height is 50 dp scaled by mRate.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ConvertUtils.dip2px(mContext, 50 * mRate), 1));
        return button;
    }
}
