/*
 * Base class for the SDK's dialog fragments. onAttach captures the context and computes mRate,
 * which scales all sizes. onCreate removes the title bar, and onCreateView delegates to
 * onDialogCreate, which subclasses override to build their views in code. The show helper adds a
 * dialog through a fragment transaction on the UI thread, and getAssetsDrawableByName loads
 * backgrounds from resources or assets.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrovio.android.framework.common.util.ConvertUtils;
import com.talrovio.android.framework.common.util.ResourceIdUtil;
import com.talrovio.onesdk.view.imp.IDialogCreateListener;
import com.talrovio.onesdk.view.layout.ViewTools;

/**
 * SDK弹框基类：上下文、缩放比例、颜色与字体，子类在 onDialogCreate 或 onCreateView 中创建界面
 */
public class BaseDialog extends DialogFragment implements IDialogCreateListener {

    protected Context mContext;
    /**
     * 以短边dp对375（平板576）的设计宽度缩放
     */
    protected float mRate = 1f;
    /**
     * Colour and typeface defaults that subclasses read when styling text and buttons. An empty
     * typeface name is passed as it is to TypefaceUtil.create.
     */
    protected String mTitleColor = "#333333";
    protected String mBtnLightColor = "#FFFFFF";
    protected String mBtnDarkColor = "#333333";
    protected String mBtnDarkColorPri = "#666666";
    protected String mOtherTypeface = "";
    protected String mBtnTypeface = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Sizes are taken in dp so the ratio does not depend on screen density.
        int width = ConvertUtils.px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
        int height = ConvertUtils.px2dip(context, context.getResources().getDisplayMetrics().heightPixels);
        float baseDesignWidth = ConvertUtils.isPad(context) ? 576f : 375f;
        // Using the short side keeps the ratio the same in portrait and landscape. For example, a
        // 360x800 dp phone gives 360 / 375 = 0.96.
        mRate = Math.min(width, height) / baseDesignWidth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onDialogCreate();
    }

    @Override
    public View onDialogCreate() {
        // The base returns null, which leaves the fragment with no content view.
        return null;
    }

    /**
     * 先按drawable名称查找，没有再读assets下的 name.png
     */
    protected Drawable getAssetsDrawableByName(String name) {
        int id = ResourceIdUtil.getDrawable(mContext, name);
        // A resource id of 0 means there is no drawable with that name.
        if (id != 0) {
            return mContext.getResources().getDrawable(id, null);
        }
        return ViewTools.getDrawable(mContext, name + ".png");
    }

    /**
     * 在UI线程显示，允许状态丢失
     */
    public void show(final Activity activity, final BaseDialog dialog, final String tag) {
        // The finishing check runs on the caller's thread, before posting.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment passed in as dialog is added, not necessarily this one.
                // commitAllowingStateLoss avoids the exception that commit throws after the
                // activity has saved its state, and the cost is that the dialog can be lost if
                // that state is restored.
                activity.getFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
            }
        });
    }
}
