package com.quaviro.fangarden.bap.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.quaviro.fangarden.activity.BaseFragmentActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.fangarden.bap.adapter.DiscussAdapter;
import com.quaviro.fangarden.bap.view.ContentHeader;
import com.quaviro.fangarden.multimedia.AudioHelper;
import com.quaviro.starapp.acthelper.DiscussHelper;

/**
 * The frame of a detail screen: title bar, a list whose header is the item (mHeader) and whose rows
 * are its comments (mTaskHelper), the share-panel container and the comment bar. A subclass fills it
 * through the hooks; the detail load and a sent comment update header, list and comment count here.
 */
public abstract class StarBaseDetailActivity extends BaseFragmentActivity {
    protected DiscussHelper mTaskHelper;
    protected ContentHeader mHeader;
    protected DiscussAdapter mAdapter;
    protected AudioHelper mAudioHelper;
    protected CmBarFragment mAudioFragment;
    protected GestureDetector mGestureDetector;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.act_star_detail);
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        mAudioHelper = new AudioHelper();
        initView();
        // initView closes the screen when it has nothing to show
        if (isFinishing()) {
            return;
        }
        ListView list = (ListView) findViewById(R.id.lv_commont_list);
        list.addHeaderView(mHeader.getView());
        mAdapter = new DiscussAdapter(this, mTaskHelper);
        list.setAdapter(mAdapter);
        afterInitView();
    }

    /** Reads what to show and creates mTaskHelper and mHeader. */
    protected abstract void initView();

    protected abstract void afterInitView();

    protected abstract void loadContent(boolean autoPop);

    protected abstract void updateHeaderView(Object obj);

    protected abstract void updateData();

    protected abstract void updateCMNum();

    protected abstract void clickBack();

    /** A horizontal fling across the screen. */
    protected abstract void processFling(boolean leftToRight);

    /** Adds the comment bar below the list. */
    protected void initAudioFragment() {
        mAudioFragment = new CmBarFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.ll_fragment_audio, mAudioFragment).commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != null && v.getId() == R.id.iv_title_left) {
            clickBack();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void processTaskFinish(int result, int request, Object entity) {
        super.processTaskFinish(result, request, entity);
        if (result != 0) {
            StarApp.getMyApplication().showErrorToast(entity);
            return;
        }
        switch (request) {
            case DiscussHelper.LOAD_DETAIL:
                updateHeaderView(entity);
                updateData();
                updateCMNum();
                break;
            case DiscussHelper.SEND_COMMENT:
                ((EditText) findViewById(R.id.et_discuss_text)).setText("");
                updateData();
                updateCMNum();
                break;
            case 45:
                // a comment deleted on opening: show the list without it
                loadContent(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mAudioHelper.stop();
        super.onDestroy();
    }

    /** Tells a horizontal fling (wider than tall, and long enough) to processFling. */
    protected class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            float min = 60 * getResources().getDisplayMetrics().density;
            if (Math.abs(dx) > min && Math.abs(dx) > 2 * Math.abs(dy)) {
                processFling(dx > 0);
                return true;
            }
            return false;
        }
    }

    /** The comment bar: a text field and send. */
    public static class CmBarFragment extends Fragment implements View.OnClickListener {
        private EditText mInput;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.frag_cm_msg_bar, container, false);
            mInput = (EditText) view.findViewById(R.id.et_discuss_text);
            view.findViewById(R.id.ib_discuss_send).setOnClickListener(this);
            return view;
        }

        /** Focuses the text field and opens the keyboard. */
        public void showInputSoft() {
            if (mInput != null) {
                mInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        @Override
        public void onClick(View v) {
            String text = mInput.getText().toString().trim();
            if (text.length() > 0) {
                ((StarBaseDetailActivity) getActivity()).mTaskHelper.sendComment(text);
            }
        }
    }
}
