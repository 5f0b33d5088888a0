/*
 * Shows a caller-supplied view in place of the standard alert layout. The dialog cannot be
 * cancelled, is centered, gets its width from ViewTools.getLayoutWidth and wraps its height. Its
 * navigation bar is hidden through DialogUtil.
 */
package com.talrovio.onesdk.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.talrovio.android.framework.common.util.DialogUtil;
import com.talrovio.onesdk.view.layout.ViewTools;

public class SimpleDialog extends AlertDialog {
   private Context mContext;
   private View view;
   public SimpleDialog(Context context,View view) {
       super(context);
       this.view=view;
       mContext=context;
    }

   @Override
   public void setView(View view) {
       // Kept for onCreate too, whose AlertDialog layout would otherwise replace this content.
       this.view=view;
       setContentView(view);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // With a null view the default AlertDialog content stays.
       if(view!=null){
           setContentView(view);
       }
       // With cancelable false, the back key and outside touches do not close the dialog; only a
       // dismiss call does.
       setCancelable(false);
       getWindow().setLayout(ViewTools.getLayoutWidth(mContext), WindowManager.LayoutParams.WRAP_CONTENT);
       getWindow().setGravity(Gravity.CENTER);
       DialogUtil.hideBottomNav(this);
   }
}
