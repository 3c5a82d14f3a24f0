package com.quaviro.fangarden.bap.adapter;

import com.quaviro.fangarden.bap.R;

public class PersonAdapter {

    /** The icon for a user's gender ("m" or "f"), 0 for none. */
    public static int getGenderRes(String gender) {
        if ("m".equals(gender)) {
            return R.drawable.relation_ship_item_m;
        }
        if ("f".equals(gender)) {
            return R.drawable.relation_ship_item_f;
        }
        return 0;
    }
}
