/*
 * Confirms a refusal of the privacy terms. It inflates the "dialog_ensure_user_privacy" layout and
 * wires its exit button to report false to the shared privacy listener and close. Its read button
 * only closes this dialog, leaving the consent dialog underneath in place. onStart fixes the
 * window at 290 by 190 dp scaled by mRate, centered, and blocks outside-touch dismissal.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.talrovio.android.framework.common.util.ConvertUtils;
import com.talrovio.android.framework.common.util.ResourceIdUtil;
import com.talrovio.onesdk.R;

public class UserPrivacyEnsureDialog extends PrivacyBaseDialog {

    private Activity mActivity;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity = getActivity();
        // initView must follow inflation, because it finds both buttons in mView by resource name
        // through ResourceIdUtil.
        mView = LayoutInflater.from(mContext).inflate(ResourceIdUtil.getLayout(mContext, "dialog_ensure_user_privacy"), null);
        initView();
        return mView;
    }

    private void initView() {
        Button bnt_exit = mView.findViewById(ResourceIdUtil.getId(mContext, "bnt_exit"));
        Button bnt_read = mView.findViewById(ResourceIdUtil.getId(mContext, "bnt_read"));
        bnt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only path in these dialogs that reports a refusal; with no listener set, the
                // dialog simply closes.
                if (mPrivacyListener != null) {
                    mPrivacyListener.onClickResult(false);
                }
                dismiss();
            }
        });
        bnt_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener, so the consent decision stays open on the
                // first dialog.
                dismiss();
            }
        });
    }


    /**
     * Unlike the consent dialog there is no first-show guard, so the animation, size and position
     * are reapplied on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setWindowAnimations(R.style.privacy_dialog); //添加动画
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = ConvertUtils.dip2px(mContext, 290 * mRate); // 宽度
            lp.height = ConvertUtils.dip2px(mContext, 190 * mRate); // 高度
            mView.measure(0, 0);

            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        getDialog().setCanceledOnTouchOutside(false);
    }
}
