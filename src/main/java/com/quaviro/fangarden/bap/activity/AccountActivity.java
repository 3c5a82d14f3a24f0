/*
 * Lists the saved accounts from FileController through an AccountAdapter and lets the title
 * buttons close the screen or toggle the adapter's edit mode; deletions are applied only when edit
 * mode is left.
 */
package com.quaviro.fangarden.bap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.adapter.AccountAdapter;
import com.quaviro.starapp.controller.FileController;
import com.quaviro.tools.utils.ViewUtils;

/**
 * The saved accounts, the session's first. The title's right button switches edit mode; leaving
 * it clears the stored info of the accounts removed meanwhile.
 */
public class AccountActivity extends BaseActivity {

    private AccountAdapter mAdapter;
    private ImageView mEditBtn;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.act_account);
        mAdapter = new AccountAdapter(this, FileController.getInstance().getAccounts());
        ((ListView) findViewById(R.id.lv_account)).setAdapter(mAdapter);
        mEditBtn = (ImageView) findViewById(R.id.iv_title_right);
        ViewUtils.setClickListener(findViewById(R.id.iv_title_left), this);
        ViewUtils.setClickListener(mEditBtn, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // Each press flips the mode: the first enters edit mode, the next leaves it.
                boolean edit = !mAdapter.isEditMode();
                mAdapter.setEditMode(edit);
                // deleteData runs before clearDeleteList so the marked accounts are removed first
                // and the marks are then emptied, keeping them from being applied again on a later
                // exit.
                if (!edit) {
                    mAdapter.deleteData();
                    mAdapter.clearDeleteList();
                }
                // The button shows the confirm icon while editing and the edit icon otherwise; the
                // list is then redrawn for the new mode.
                mEditBtn.setImageResource(edit ? R.drawable.title_btn_ok_selector : R.drawable.title_btn_edit_selector);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
