package com.quaviro.fangarden.bap.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quaviro.fangarden.bap.R;
import com.quaviro.tools.openshare.OpenShareFragment;

/** Shows and hides the screens' overlay fragments. */
public class FragmentHelper {

    /**
     * Shows or hides a fragment. A fragment shown for the first time is added: the share panel into
     * the screen's ll_fragment_share, any other over the whole content (android.R.id.content).
     */
    public static void showOrHideFragment(FragmentManager manager, Fragment fragment, boolean show) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (!show) {
            transaction.hide(fragment);
        } else if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            int container = fragment instanceof OpenShareFragment ? R.id.ll_fragment_share
                    : android.R.id.content;
            transaction.add(container, fragment);
        }
        // the screens also hide their panels in onStop, after the state is saved
        transaction.commitAllowingStateLoss();
    }
}
