/*
 * Shows a notice dialog with a title, scrollable text, and one or two buttons. These come from the
 * "title", "content" and "btn_content" arguments, with button labels separated by "|".
 * `showDialog` holds a single static instance and dismisses the previous one before showing a new
 * one. `onDialogCreate` reads the arguments and builds the whole view in code. Sizes come from dp
 * values multiplied by `mRate`, and colours and typefaces are inherited from BaseDialog. Clicks
 * are dispatched by matching a button's label against string resources to confirm, quit or open
 * certification.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrovio.android.framework.common.util.ConvertUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.TypefaceUtil;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.platform.PlatformCallback;
import com.talrovio.onesdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AntiAddictionDialog extends BaseDialog {

    /**
     * Starts as empty strings, but `Bundle.getString` returns null for a missing key, which
     * replaces the default.
     */
    private String mTitle = "";
    private String mContent = "";
    /**
     * `getButtonList` calls `split` on this value, so the bundle needs a "btn_content" entry.
     */
    private String mBtnContent = "";


    /**
     * The single dialog instance `showDialog` manages, shared across callers.
     */
    private static AntiAddictionDialog mAntiAddictionDialog;

    public static void showDialog(Activity activity, Bundle bundle) {
        // The old dialog is dismissed before the new one is created, so at most one is referenced
        // at a time.
        if (mAntiAddictionDialog != null) {
            mAntiAddictionDialog.dismiss();
            mAntiAddictionDialog = null;
        }
        mAntiAddictionDialog = new AntiAddictionDialog();
        mAntiAddictionDialog.setArguments(bundle);
        mAntiAddictionDialog.show(activity, mAntiAddictionDialog, "tipDialog");
    }

    @Override
    public View onDialogCreate() {

        // Arguments are read here, in the BaseDialog creation hook, before `initView` uses the
        // fields.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mContent = bundle.getString("content");
            mBtnContent = bundle.getString("btn_content");
        }

        return initView();
    }

    private View initView() {

        //容器
        LinearLayout container = new LinearLayout(mContext);
        container.setGravity(Gravity.CENTER);

        //根布局
        LinearLayout layout = getRootView();

        // 创建标题
        RelativeLayout titleView = getTitleBar(mTitle, new BackListener() {
            @Override
            public void onBackListener(View view) {
                dismiss();
            }
        });
        layout.addView(titleView);

        //提示内容
        ScrollView contentView = getContentView(mContent);
        //渲染根布局
        layout.addView(contentView);

        //设置内容信息布局样式
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // 外边距
        contentParams.setMargins(ConvertUtils.dip2px(mContext, 37 * mRate), ConvertUtils.dip2px(mContext, 20 * mRate), ConvertUtils.dip2px(mContext, 37 * mRate), 0);


        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout buttonLayout = new LinearLayout(mContext);
        buttonLayout.setLayoutParams(buttonParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(buttonLayout);

        // These margins are set after `setLayoutParams`, but on the same object, so they still
        // apply to the button row.
        buttonParams.setMargins(ConvertUtils.dip2px(mContext, 30 * mRate), ConvertUtils.dip2px(mContext, 5 * mRate), ConvertUtils.dip2px(mContext, 30 * mRate), 0);
        List<Button> buttonList = getButtonList(mBtnContent, new OnButtonClickListener() {
            @Override
            public void onClickListener(Button buttonView) {

                LogUtils.d(StringUtil.toString(buttonView.getText()));
                LogUtils.d(mContext.getResources().getString(R.string.confirm));
                String buttonText = StringUtil.toString(buttonView.getText());
                // Actions are chosen by comparing label text with localized resources. A label in
                // "btn_content" must equal the confirm, quit or certify string exactly to do
                // anything; any other label does nothing.
                if (buttonText.equals(mContext.getResources().getString(R.string.confirm))) {
                    AntiAddictionDialog.this.dismiss();
                } else if (buttonText.equals(mContext.getResources().getString(R.string.quit))) {
                    // Reports exit with code 103 but leaves this dialog open.
                    PlatformCallback.getInstance().exitResult("exit success", 103);
                } else if (buttonText.equals(mContext.getResources().getString(R.string.certify_btn))) {
                    // Opens certification with no bundle, passing `result` so a successful
                    // certification closes this dialog.
                    CertifyDialog.showDialog(getActivity(), null, result);

                }
            }
        });
        for (Button b : buttonList) {
            buttonLayout.addView(b);
        }

        //渲染容器
        container.addView(layout);
        return container;
    }

    /**
     * Only success is handled: it dismisses this dialog. Failure and back leave it showing.
     */
    CertifyDialog.DialogResult result = new CertifyDialog.DialogResult() {
        @Override
        public void onCertifySuccess(String msg) {
            AntiAddictionDialog.this.dismiss();
        }

        @Override
        public void onCertifyFailed(String msg) {

        }

        @Override
        public void onBack() {

        }
    };

    private LinearLayout getRootView() {
        LinearLayout.LayoutParams rootParames = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // 根布局
        rootParames.width = ConvertUtils.dip2px(mContext, 340 * mRate);
        // The root is fixed at 340x364 dp times `mRate`, regardless of how long the content is.
        rootParames.height = ConvertUtils.dip2px(mContext, 364 * mRate);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(getAssetsDrawableByName("background_short"));
        layout.setLayoutParams(rootParames);
        return layout;
    }

    private List<Button> getButtonList(String btnTextList, OnButtonClickListener onButtonClickListener) {
        List<Button> buttons = new ArrayList<>();
        // Only the first two labels are used. "Confirm|Quit" gives a dark first button and a light
        // second one. "Confirm" gives one button with the "btn_bg" background. In "a|b|c", "c" is
        // ignored.
        String[] btnArray = btnTextList.split("\\|");

        Button button = getButton(btnArray[0], onButtonClickListener);
        buttons.add(button);
        if (btnArray.length == 1) {
            button.setBackground(getAssetsDrawableByName("btn_bg"));
        } else {
            Button button2 = getButton(btnArray[1], onButtonClickListener);
            buttons.add(button2);
            button.setBackground(getAssetsDrawableByName("btn_short_dark"));
            // This overrides the light text colour `getButton` set, so only the first of two
            // buttons uses the dark colour.
            button.setTextColor(Color.parseColor(mBtnDarkColor));

            button2.setBackground(getAssetsDrawableByName("btn_short_light"));
        }
        return buttons;
    }

    private Button getButton(String btnText, OnButtonClickListener onButtonClickListener) {
        // A weight of 1 makes two buttons share the row width equally.
        LinearLayout.LayoutParams btnParames = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1
        );
        //按钮尺寸
        btnParames.width = ViewGroup.LayoutParams.MATCH_PARENT;
        btnParames.height = ConvertUtils.dip2px(mContext, 50 * mRate);
        Button button = new Button(mContext);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(btnParames);
        button.setText(btnText);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(mBtnLightColor));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes the click a no-op instead of throwing.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onClickListener((Button) view);
                }
            }
        });
        button.setTypeface(TypefaceUtil.create(mContext, mBtnTypeface), Typeface.NORMAL);
        return button;
    }

    /**
     * 获取顶部标题布局
     *
     * @param titleText    标题内容
     * @param backListener 返回按钮监听
     * @return 顶部布局
     */
    private RelativeLayout getTitleBar(String titleText, BackListener backListener) {

        //标题布局
        RelativeLayout.LayoutParams titleParames = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleParames.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParames.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The title bar is 85dp tall; the title text is pinned to its bottom centre.
        titleParames.height = ConvertUtils.dip2px(mContext, 85 * mRate);
        RelativeLayout titleLayout = new RelativeLayout(mContext);
        titleLayout.setLayoutParams(titleParames);

        //返回按钮
        ImageButton imageBtn = getImageButton(22, 22, "back");
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backListener.onBackListener(view);
            }
        });

        //返回按钮隐藏
        imageBtn.setVisibility(View.GONE);
        titleLayout.addView(imageBtn);
        // The cast works because `RelativeLayout.addView` converts the plain ViewGroup params from
        // `getImageButton` into RelativeLayout params.
        RelativeLayout.LayoutParams iParams = (RelativeLayout.LayoutParams) imageBtn.getLayoutParams();
        iParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iParams.setMargins(ConvertUtils.dip2px(mContext, 25 * mRate), ConvertUtils.dip2px(mContext, 47 * mRate), 0, 0);

        TextView textView = getTextView(titleText);
        // The title uses `getTextView`'s 14sp default, so it is enlarged to 20sp here.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleLayout.addView(textView);
        // The TextView had no params, so addView gave it default RelativeLayout params, which are
        // then given bottom and horizontal-centre rules.
        RelativeLayout.LayoutParams tParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        tParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return titleLayout;
    }

    private ScrollView getContentView(String content) {

        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        //内容区域尺寸
        scrollParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The content area has a fixed 145dp height; longer text scrolls inside the ScrollView.
        scrollParams.height = ConvertUtils.dip2px(mContext, 145 * mRate);
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setLayoutParams(scrollParams);
        TextView textView = getTextView(content);
        scrollView.addView(textView);
        return scrollView;
    }

    private TextView getTextView(String textContent) {

        TextView textView = new TextView(mContext);
        textView.setText(textContent);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Title and body text share `mTitleColor` and `mOtherTypeface`; only the size is changed
        // for the title.
        textView.setTextColor(Color.parseColor(mTitleColor));
        textView.setTypeface(TypefaceUtil.create(mContext, mOtherTypeface), Typeface.NORMAL);
        return textView;
    }

    private ImageButton getImageButton(int width, int height, String resName) {
        // Width and height are in dp, scaled by `mRate` before conversion; 22x22 becomes 22*mRate
        // dp on each side.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ConvertUtils.dip2px(mContext, width * mRate),
                ConvertUtils.dip2px(mContext, height * mRate));
        ImageButton imageButton = new ImageButton(mContext);
        imageButton.setLayoutParams(params);
        imageButton.setBackground(getAssetsDrawableByName(resName));
        return imageButton;
    }

    interface BackListener {
        void onBackListener(View view);
    }

    interface OnButtonClickListener {
        void onClickListener(Button buttonView);
    }
}
