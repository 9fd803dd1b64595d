/*
 * Base dialog on the Dialog_Tip style that shows an optional prebuilt view, sizes its window to
 * wrap content and closes on an outside touch. onCreate is final and runs setContentView() and
 * then setParams(); subclasses override those two hooks to change the content and the size. The
 * which id ties the dialog to the activity's managed dialogs, and the back key dismisses and
 * removes that id there.
 */
package com.velvarix.fishing.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.velvarix.R;

public class BaseDialog extends Dialog implements android.view.View.OnClickListener {
    protected Activity mActivity;
    private int mWhich;
    private View mView;

    public BaseDialog(int which, Activity context, View layout) {
        super(context, R.style.Dialog_Tip);
        mWhich = which;
        mActivity = context;
        this.mView = layout;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setCanceledOnTouchOutside(true);
    }

    public BaseDialog(int which, Activity context) {
        this(which, context, null);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared on detach, so a later back press throws inside the cache cleanup, and that
        // exception is only printed.
        mActivity = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        setParams();
    }

    protected void setParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    protected void setContentView() {
        if (mView != null) {
            setContentView(mView);
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void sanitizeDialogCache() {
        try {
            // Both calls use the same mWhich; any exception, including one from a null activity,
            // is caught and printed.
            mActivity.dismissDialog(mWhich);
            mActivity.removeDialog(mWhich);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back skips the default cancel and closes through the activity's
        // managed-dialog calls instead.
        sanitizeDialogCache();
    }
}
