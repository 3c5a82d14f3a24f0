package com.quaviro.tools.openshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaviro.fangarden.bap.R;

/**
 * The share panel: shares the text of its arguments through Android's share sheet and reports
 * back to the activity (a {@link ShareListener}).
 */
public class OpenShareFragment extends Fragment implements View.OnClickListener {
    /** Argument: the text to share. */
    public static final String SHARE_TEXT = "share_text";

    public interface ShareListener {
        /** 0: the text was handed to the share sheet. */
        void setShareResult(int result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_open_share, container, false);
        view.findViewById(R.id.tv_share_hint).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getArguments().getString(SHARE_TEXT));
        startActivity(Intent.createChooser(send, getString(R.string.share_title)));
        if (getActivity() instanceof ShareListener) {
            ((ShareListener) getActivity()).setShareResult(0);
        }
    }
}
