/*
 * Shows the first privacy-consent dialog. onCreateView reads an optional platform link from the
 * arguments and builds the HTML consent text, either the SDK-supplied intro or the built-in
 * template scaled by mRate. createUI then stacks the title, the WebView text, an optional link row
 * and the two buttons into one layout. onStart sizes and centers the window once, by orientation
 * and by whether the link row exists. Agreeing records the privacy version and reports true to the
 * shared listener, while declining opens UserPrivacyEnsureDialog with that same listener; links
 * inside the text open in WebviewActivity.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrovio.android.framework.common.util.ConvertUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.common.util.ResourceIdUtil;
import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.android.framework.common.util.TypefaceUtil;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.openapi.OneSDKHandler;
import com.talrovio.onesdk.view.web.constant.WebConstant;
import com.talrovio.onesdk.view.web.view.WebviewActivity;

public class UserPrivacyDialog extends PrivacyBaseDialog {

    private WebView mWebView;
    private Activity mActivity;
    protected View mView;
    //屏幕方向 1为竖屏，2为横屏
    private int mScreenOri = -1;
    /**
     * Empty or null means no link row is added and the window uses the 370-unit height; the
     * argument read may set null, which TextUtils.isEmpty treats like "".
     */
    private String mPlatformPriLink = "";
    /**
     * Set in onResume and never cleared, so onStart applies the window layout only on starts
     * before the first resume; later restarts keep the attributes already on the window.
     */
    private boolean mIsShow = false;
    // HTML template; the %n$s placeholders receive the scaled font sizes, line height and margin
    protected String mPriContent = "<p style=\"color:#333333;margin:0;padding:0;font-size:%1$spx;line-height:%2$spx;margin-bottom:%3$spx;\">\u611f\u8c22\u60a8\u4f53\u9a8c\u672c\u6e38\u620f\uff0c\u4e3a\u4e86\u4fdd\u969c\u60a8\u7684\u4e2a\u4eba\u6743\u76ca\uff0c\u8bf7\u5728\u4f53\u9a8c\u6e38\u620f\u524d\u4ed4\u7ec6\u9605\u8bfb<a style=\"text-decoration: none;font-size:%4$spx;-webkit-tap-highlight-color: rgba(255, 255, 255, 0);-webkit-user-select: none;-moz-user-focus: none;-moz-user-select: none;color:#0069FF;\" href=\"https://h5.sdk.example/privacy-h5/#/license\" target=\"_blank\">\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b</a>\u3001<a style=\"text-decoration: none;-webkit-tap-highlight-color: rgba(255, 255, 255, 0);-webkit-user-select: none;-moz-user-focus: none;-moz-user-select: none;color:#0069FF;\"  href=\"https://h5.sdk.example/privacy-h5/#/policy\" target=\"_blank\">\u300a\u7528\u6237\u9690\u79c1\u4fdd\u62a4\u653f\u7b56\u300b</a>\u548c<a style=\"text-decoration: none;font-size:%5$spx;-webkit-tap-highlight-color: rgba(255, 255, 255, 0);-webkit-user-select: none;-moz-user-focus: none;-moz-user-select: none;color:#0069FF;\"  href=\"https://h5.sdk.example/privacy-h5/#/childPolicy\" target=\"_blank\" >\u300a\u513f\u7ae5\u9690\u79c1\u4fdd\u62a4\u653f\u7b56\u300b</a></p><p style=\"margin:0;padding:0;font-size:%6$spx;\"> \u5982\u679c\u60a8\u540c\u610f\u6b64\u534f\u8bae\uff0c\u8bf7\u70b9\u51fb\u201c\u540c\u610f\u5e76\u7ee7\u7eed\u201d</p>";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (null != getArguments()) {
            mPlatformPriLink = getArguments().getString("platform_PRI_LINK");
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity = getActivity();
        // A non-empty intro replaces the template verbatim, so its markup is not scaled by mRate.
        // Otherwise the six placeholders get truncated pixel values; for example mRate 1.5 gives
        // 21, 36, 24, 21, 21, 21.
        String ppIntro = OneSDKHandler.getInstance().getPpIntro();
        if (TextUtils.isEmpty(ppIntro)) {
            mPriContent = String.format(mPriContent, (int) (14 * mRate), (int) (24 * mRate), (int) (16 * mRate)
                    , (int) (14 * mRate), (int) (14 * mRate), (int) (14 * mRate));
        } else {
            mPriContent = ppIntro;
        }
        // createUI must run after mPriContent is final, because getContentView loads it into the
        // WebView immediately.
        mView = createUI();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsShow = true;
    }

    @Override
    public void onStart() {
        LogUtils.d("onStart");
        super.onStart();
        // onStart runs before onResume, so the very first start always passes this check and sets
        // up the window.
        if (mIsShow) {
            return;
        }
        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setWindowAnimations(R.style.privacy_dialog); //添加动画
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            // Base width is 340*mRate dp. With a platform link, portrait uses height 400 and
            // landscape widens to 450 with height 380. Without a link the height is 370 in either
            // orientation.
            lp.width = ConvertUtils.dip2px(mContext, 340 * mRate);
            if (!TextUtils.isEmpty(mPlatformPriLink)) {
                if (1 == mScreenOri) {
                    lp.height = ConvertUtils.dip2px(mContext, 400 * mRate); // 高度
                } else {
                    lp.height = ConvertUtils.dip2px(mContext, 380 * mRate); // 高度
                    lp.width = ConvertUtils.dip2px(mContext, 450 * mRate);
                }
            } else {
                lp.height = ConvertUtils.dip2px(mContext, 370 * mRate); // 高度
            }

            mView.measure(0, 0);

            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // Outside touches do not close the dialog, so the user must choose with a button.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public LinearLayout createUI() {

        // A missing "orientation" config defaults to "2", which maps to ORIENTATION_PORTRAIT (1);
        // any other value maps to ORIENTATION_LANDSCAPE (2). This must happen before
        // getAgreeOrNotView, because getBntView sizes the buttons by mScreenOri.
        String mOri = ConfigHandler.getInstance().getConfigInfo("orientation", "2");
        if ("2".equals(mOri)) {
            mScreenOri = Configuration.ORIENTATION_PORTRAIT;
        } else {
            mScreenOri = Configuration.ORIENTATION_LANDSCAPE;
        }
        LinearLayout mWrapper = new LinearLayout(mContext);
        mWrapper.setBackgroundResource(ResourceIdUtil.getDrawable(mContext, "background_short"));

        LinearLayout mContentWrapper = new LinearLayout(mContext);
        mContentWrapper.setOrientation(LinearLayout.VERTICAL);
        mContentWrapper.setGravity(Gravity.CENTER);

        TextView mLabelTxt = getTitleView();//标题

        LinearLayout mActionWrapper = getAgreeOrNotView();//同意和不同意按钮容器

        WebView mContentTxt = getContentView();

        mContentWrapper.addView(mLabelTxt);
        mContentWrapper.addView(mContentTxt);
        // The link row sits between the consent text and the buttons and appears only when a link
        // was passed in.
        if (!TextUtils.isEmpty(mPlatformPriLink)) {
            TextView mPlatformPriLinkView = getPlatformPriLinkView();
            mContentWrapper.addView(mPlatformPriLinkView);
        }
        mContentWrapper.addView(mActionWrapper);
        mWrapper.addView(mContentWrapper);

        return mWrapper;
    }

    private TextView getTitleView() {
        LogUtils.d("mRate" + mRate);
        LinearLayout.LayoutParams mLabelTxtLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLabelTxtLp.setMargins(0, ConvertUtils.dip2px(mContext, 52 * mRate), 0, 0);
        TextView mLabelTxt = new TextView(mContext);
        mLabelTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        mLabelTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * mRate);
        mLabelTxt.setLayoutParams(mLabelTxtLp);
        mLabelTxt.setTextColor(Color.parseColor(mTitleColor));
        mLabelTxt.setText(mContext.getResources().getString(R.string.user_privacy_policy));
        mLabelTxt.setTypeface(TypefaceUtil.create(mContext, mOtherTypeface), Typeface.NORMAL);

        return mLabelTxt;

    }

    private WebView getContentView() {
        LinearLayout.LayoutParams mContentTxtLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ConvertUtils.dip2px(mContext, 140 * mRate));

        // Left and right margins are 30*mRate dp. The height is fixed at 140*mRate dp with the
        // scrollbar hidden, so longer content scrolls without a visible bar.
        int horizontalMargin = ConvertUtils.dip2px(mContext, 30 * mRate);
        mContentTxtLp.setMargins(horizontalMargin, ConvertUtils.dip2px(mContext, 8 * mRate), horizontalMargin, 0);

        mWebView = new WebView(mContext);
        mWebView.setLayoutParams(mContentTxtLp);
        mWebView.setScrollBarSize(0);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setBackgroundColor(mContext.getResources().getColor(R.color.color_00ffffff));

        LogUtils.d("mPriContent" + mPriContent);
        loadUrl();

        return mWebView;
    }

    private TextView getPlatformPriLinkView() {
        LinearLayout.LayoutParams linkLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Horizontal margins are 38*mRate dp; the link string is shown as plain left-aligned text,
        // not as a clickable link.
        int horizontalMargin = ConvertUtils.dip2px(mContext, 38 * mRate);
        linkLp.setMargins(horizontalMargin, 0, horizontalMargin, 0);

        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * mRate);
        textView.setLayoutParams(linkLp);
        textView.setTextColor(Color.parseColor(mTitleColor));
        textView.setText(mPlatformPriLink);
        textView.setTypeface(TypefaceUtil.create(mContext, mOtherTypeface), Typeface.NORMAL);

        return textView;
    }

    private LinearLayout getAgreeOrNotView() {
        LinearLayout.LayoutParams mActionWrapperLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActionWrapperLp.setMargins(ConvertUtils.dip2px(mContext, 30 * mRate), ConvertUtils.dip2px(mContext, 19 * mRate),
                ConvertUtils.dip2px(mContext, 30 * mRate), ConvertUtils.dip2px(mContext, 47 * mRate));

        LinearLayout mActionWrapper = new LinearLayout(mContext);
        mActionWrapper.setOrientation(LinearLayout.HORIZONTAL);
        mActionWrapper.setGravity(Gravity.CENTER_HORIZONTAL);

        mActionWrapper.setLayoutParams(mActionWrapperLp);

        TextView notAgree = getBntView("btn_short_dark", mContext.getResources().getString(R.string.not_agree));
        notAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining leaves this dialog open. The confirmation dialog gets the same
                // mPrivacyListener, so its exit button reports false, while its read button closes
                // it and returns the user here.
                UserPrivacyEnsureDialog userPrivacyEnsureDialog = new UserPrivacyEnsureDialog();
                userPrivacyEnsureDialog.setmPrivacyListener(mPrivacyListener);
                userPrivacyEnsureDialog.show(getActivity(), userPrivacyEnsureDialog, "UserPrivacyEnsureDialog");

            }
        });
        TextView agreeEnter = getBntView("btn_short_light", mContext.getResources().getString(R.string.agree_enter));
        agreeEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the current privacy version under "pp_v" in the "ONESDK_EXPIRED"
                // preferences, then reports true if a listener is set, then closes the dialog.
                SPUtils sp = SPUtils.getInstance("ONESDK_EXPIRED");
                sp.put("pp_v",
                        OneSDKHandler.getInstance().getPpVersion());
                if (mPrivacyListener != null) {
                    mPrivacyListener.onClickResult(true);
                }
                dismiss();
            }
        });

        mActionWrapper.addView(notAgree);
        mActionWrapper.addView(agreeEnter);
        return mActionWrapper;
    }

    private TextView getBntView(String tvResDefault, String content) {
        LinearLayout.LayoutParams buttonLp;
        // In portrait each button has weight 1 with wrap-content width, so the two split the row;
        // in landscape each has a fixed 140*mRate dp width. The height is 50*mRate dp in both
        // cases.
        if (Configuration.ORIENTATION_PORTRAIT == mScreenOri) {
            buttonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ConvertUtils.dip2px(mContext, 50 * mRate), 1);
        } else {
            buttonLp = new LinearLayout.LayoutParams(ConvertUtils.dip2px(mContext, 140 * mRate),
                    ConvertUtils.dip2px(mContext, 50 * mRate));
        }

        TextView button = new TextView(mContext);
        button.setBackgroundResource(ResourceIdUtil.getDrawable(mContext, tvResDefault));
        button.setText(content);
        button.setLayoutParams(buttonLp);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * mRate);

        // The colour is chosen by comparing the label with the agree_enter string, so the agree
        // button gets mBtnLightColor and any other label gets mBtnDarkColorPri.
        button.setTextColor(Color.parseColor(
                mContext.getResources().getString(R.string.agree_enter).equals(content)
                        ? mBtnLightColor : mBtnDarkColorPri));

        button.setGravity(Gravity.CENTER);
        button.setTypeface(TypefaceUtil.create(mContext, mBtnTypeface), Typeface.NORMAL);

        return button;
    }

    private void loadUrl() {
        if (null != mWebView) {
            // The HTML string is loaded directly with a null base URL; the client set next handles
            // taps on the links it contains.
            mWebView.loadDataWithBaseURL(null, mPriContent, "text/html", "utf-8", null);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.d("shouldOverrideUrlLoading" + url);
                    // Links open in a separate WebviewActivity instead of inside the dialog
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putInt("theme_color", WebConstant.THEME_BAR_LIGHT);
                    bundle.putInt("title_bar", 0);
                    bundle.putBoolean("is_show_title", false);
                    // Along with the tapped URL and fixed display options, the dialog's
                    // orientation value mScreenOri is passed to the activity.
                    bundle.putInt("screen_ori", mScreenOri);
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // Returning true stops the WebView from navigating itself, so the consent text
                    // stays in the dialog.
                    return true;
                }
            });
        }
    }
}
