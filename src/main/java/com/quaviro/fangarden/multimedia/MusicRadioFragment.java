package com.quaviro.fangarden.multimedia;

import android.support.v4.app.Fragment;

/** The music radio panel; only its screen height is set by the home screen. */
public class MusicRadioFragment extends Fragment {
    public static int screenHeight;
}
