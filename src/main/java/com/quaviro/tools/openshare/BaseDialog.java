package com.quaviro.tools.openshare;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A dialog with its own layout; the loading dialog is one, the app's alert dialogs extend it. */
public class BaseDialog extends Dialog {

    public interface MyDialogListener {
        /** isCancel tells which button closed the question; returning true closes the dialog. */
        boolean onResult(boolean isCancel);
    }

    public BaseDialog(Context context, int layoutResId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
