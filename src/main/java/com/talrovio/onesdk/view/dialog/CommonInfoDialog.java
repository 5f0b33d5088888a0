/*
 * Builds a centered info dialog entirely in code. show() stores the title, the tip HTML, two
 * button labels and a listener, then shows the fragment; onCreateView then calls createUI to stack
 * a title, a WebView showing the tip HTML and a row of two buttons. Tapping a link in the WebView
 * sends its URL to onContentClick instead of opening it. Tapping either button sends that button's
 * label to onButtonClick and dismisses the dialog. onStart sizes the window only until the first
 * onResume, and the configured orientation decides how the buttons share the row.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.FragmentManager;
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
import com.talrovio.android.framework.common.util.TypefaceUtil;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.config.ConfigHandler;

public class CommonInfoDialog extends BaseDialog{

    protected String mTitleContent;    //标题内容

    protected String mBtn1,mBtn2;    //按钮名字
    protected View mView;
    private WebView mWebView;
    /**
     * Set by createUI from the orientation config before any button is built, because getBntView
     * reads it to choose the button layout.
     */
    private int mScreenOri=-1;
    /**
     * Stays empty when show gets a null or empty tip, so the WebView then loads an empty page. A
     * later show with no tip keeps the earlier text on the same instance.
     */
    protected String mTipContent="";
    /**
     * Becomes true at the first onResume, after which onStart returns early, so the window size
     * and animation are applied only on the first start.
     */
    private boolean mIsShow=false;

    /**
     * Must be set through show before any button or link is tapped, because those handlers call it
     * directly.
     */
    private onClickListener mListener;
    /**
     * Fields must be set before show, because onCreateView builds the views from them. The pattern
     * matches a single backslash, so each one is dropped; for example, the text a\"b becomes a"b.
     */
    public void show(FragmentManager manager,String titleName,String tipName,
                     String btn1,String btn2,onClickListener listener){
        mTitleContent=titleName;
        if(!TextUtils.isEmpty(tipName)){
            mTipContent=tipName.replaceAll("\\\\","");
        }
        mBtn1=btn1;
        mBtn2=btn2;
        mListener=listener;
        show(manager,"CommonDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Requested before createUI supplies the content. The transparent window background leaves
        // only the drawable set in createUI visible behind the views.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mView=createUI();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsShow=true;
    }

    @Override
    public void onStart() {
        LogUtils.d("onStart");
        super.onStart();
        if (mIsShow){
            return;
        }
        Window win=getDialog().getWindow();
        if(win!=null){
            win.setWindowAnimations(R.style.privacy_dialog);
            win.getDecorView().setPadding(0,0,0,0);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params=win.getAttributes();
            params.x=0;
            params.y=0;
            // The size scales with mRate; for example, mRate 0.5 gives a 170 by 142 dp window
            // before conversion to pixels.
            params.width=ConvertUtils.dip2px(mContext,340*mRate);
            params.height=ConvertUtils.dip2px(mContext,284*mRate);
            mView.measure(0, 0);
            win.setAttributes(params);
            win.setGravity(Gravity.CENTER);
        }
        getDialog().setCanceledOnTouchOutside(false);

    }

    public LinearLayout createUI() {
        // A config value of "2" selects portrait, and any other value, such as "1", selects
        // landscape. With no value the default "2" gives portrait.
        String orientation = ConfigHandler.getInstance().getConfigInfo("orientation", "2");
        if ("2".equals(orientation)) {
            mScreenOri = Configuration.ORIENTATION_PORTRAIT;
        } else {
            mScreenOri = Configuration.ORIENTATION_LANDSCAPE;
        }
        LinearLayout allView = new LinearLayout(mContext);
        allView.setBackgroundResource(ResourceIdUtil.getDrawable(mContext, "background_short"));

        LinearLayout whiteView = new LinearLayout(mContext);
        whiteView.setOrientation(LinearLayout.VERTICAL);
        whiteView.setGravity(Gravity.CENTER);

        // The buttons are built before the WebView, but children are added as title, content,
        // buttons, which sets their top-to-bottom order.
        TextView titleTv = getTitleView();
        LinearLayout btnLayout = btnListView();
        WebView contentTv=getContentView();
        whiteView.addView(titleTv);
        whiteView.addView(contentTv);
        whiteView.addView(btnLayout);
        allView.addView(whiteView);
        return allView;
    }


    private TextView getTitleView() {
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, ConvertUtils.dip2px(mContext, 52 * mRate), 0, 0);
        TextView textTitle = new TextView(mContext);
        textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * mRate);
        textTitle.setTextColor(Color.parseColor(mTitleColor));
        textTitle.setText(mTitleContent);
        textTitle.setLayoutParams(textParams);
        textTitle.setTypeface(TypefaceUtil.create(mContext, mOtherTypeface), Typeface.NORMAL);
        return textTitle;
    }

    private WebView getContentView(){
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dip2px(mContext, 70 * mRate));
        int horizontalMargin = ConvertUtils.dip2px(mContext, 30 * mRate);
        tipParams.setMargins(horizontalMargin, ConvertUtils.dip2px(mContext, 8 * mRate), horizontalMargin, 0);
        mWebView = new WebView(mContext);
        mWebView.setLayoutParams(tipParams);
        mWebView.setScrollBarSize(0);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setBackgroundColor(mContext.getResources().getColor(R.color.color_00ffffff));
        loadUrl();
        return mWebView;
    }

    private void loadUrl(){
        if (mWebView != null) {
            // Uses a null base URL and a null history URL; the tip string itself is rendered as
            // UTF-8 HTML.
            mWebView.loadDataWithBaseURL(null, mTipContent, "text/html", "utf-8", null);
            // Returning true for every URL stops the WebView from loading any link and hands the
            // URL to the listener instead. The client is set after the load call but still applies
            // to later link taps.
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    mListener.onContentClick(url);
                    LogUtils.d("shouldOverrideUrlLoading"+url);
                    return true;
                }
            });
        }
    }

    private LinearLayout btnListView() {

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins are 30 dp, with 19 dp above and 47 dp below, each times mRate.
        btnParams.setMargins(ConvertUtils.dip2px(mContext, 30 * mRate), ConvertUtils.dip2px(mContext, 19 * mRate), ConvertUtils.dip2px(mContext, 30 * mRate), ConvertUtils.dip2px(mContext, 47 * mRate));
        LinearLayout buttonLayout = new LinearLayout(mContext);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonLayout.setLayoutParams(btnParams);

        // The first label gets the dark background and the second the light one. Each handler
        // reports its own label, so two equal labels look the same to the listener.
        TextView noPassButton = getBntView("btn_short_dark",mBtn1);
        noPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onButtonClick(mBtn1);
                dismiss();
            }
        });
        TextView passButton = getBntView("btn_short_light",mBtn2);
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onButtonClick(mBtn2);
                dismiss();
            }
        });

        buttonLayout.addView(noPassButton);
        buttonLayout.addView(passButton);
        return buttonLayout;
    }

    private TextView getBntView(String tvResDefault,String content){

        LinearLayout.LayoutParams layoutParams = null;
        // In portrait each button has weight 1, so the two share the leftover row width equally.
        // In landscape each gets a fixed 140 dp times mRate. Height is 50 dp times mRate in both
        // cases.
        if(Configuration.ORIENTATION_PORTRAIT==mScreenOri){
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ConvertUtils.dip2px(mContext,50*mRate),1);
        }else{
            layoutParams = new LinearLayout.LayoutParams(
                    ConvertUtils.dip2px(mContext,140*mRate), ConvertUtils.dip2px(mContext,50*mRate));
        }
        TextView button=new TextView(mContext);
        button.setBackgroundResource(ResourceIdUtil.getDrawable(mContext,tvResDefault));
        button.setText(content);
        button.setLayoutParams(layoutParams);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16*mRate);
        button.setTextColor(Color.parseColor(mBtnLightColor));
        button.setGravity(Gravity.CENTER);
        button.setTypeface(TypefaceUtil.create(mContext, mBtnTypeface), Typeface.NORMAL);
        return button;
    }

    /**
     * onButtonClick receives the tapped button's label, and onContentClick receives the URL of a
     * link tapped in the tip.
     */
    public interface onClickListener{
        //按钮名称
        void onButtonClick(String btnName);
        //跳转链接
        void onContentClick(String url);
    }
}
