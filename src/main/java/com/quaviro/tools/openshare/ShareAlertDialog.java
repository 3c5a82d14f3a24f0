package com.quaviro.tools.openshare;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quaviro.fangarden.bap.R;

/**
 * A question with OK and cancel. The listener hears which was pressed; its true closes the dialog.
 * The type picks the OK button's look: 1 delete, 2 report, others a plain OK.
 */
public class ShareAlertDialog extends BaseDialog implements View.OnClickListener {
    private final MyDialogListener mListener;

    public ShareAlertDialog(Activity activity, MyDialogListener listener, int type, String text) {
        super(activity, R.layout.share_alert_dialog);
        mListener = listener;
        ((TextView) findViewById(R.id.share_dlg_content)).setText(text);
        View ok = findViewById(R.id.share_dlg_btn_left);
        ok.setBackgroundResource(type == 1 ? R.drawable.dlg_del_bg_selector
                : type == 2 ? R.drawable.dlg_report_bg_selector : R.drawable.dlg_ok_bg_selector);
        ok.setOnClickListener(this);
        findViewById(R.id.share_dlg_btn_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener.onResult(v.getId() != R.id.share_dlg_btn_left)) {
            dismiss();
        }
    }
}
