/*
 * Builds its view from StarDataController's last daily item, leaving the layout as inflated when
 * there is none, and on the hide icon hides itself through FragmentHelper and then tells the host
 * activity, if that activity implements OnRemoveListener.
 */
package com.quaviro.fangarden.bap.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.controller.FileController;
import com.quaviro.starapp.controller.StarDataController;
import com.quaviro.starapp.entity.DailyItem;
import com.quaviro.tools.utils.Utils;
import com.quaviro.tools.utils.ViewUtils;

/** Shows the last daily report (its text and picture); closing it tells the activity. */
public class DailyShowFragment extends Fragment {

    /**
     * Implemented by a host activity that must react once the report has been hidden.
     */
    public interface OnRemoveListener {
        void onRemove();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dailyinfo, container, false);
        DailyItem item = StarDataController.getInstance().getLastItem();
        if (item != null) {
            ViewUtils.setTextView(view.findViewById(R.id.tv_content), item.getText());
            // The picture is requested only when the item has a non-empty picture value, so a
            // text-only item keeps the image view as inflated.
            if (!Utils.isEmpty(item.getPicMid())) {
                FileController.getInstance().loadImage((ImageView) view.findViewById(R.id.iv_daily_video),
                        item.getPicMid(), 1);
            }
        }
        view.findViewById(R.id.iv_hide_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentHelper.showOrHideFragment(getFragmentManager(), DailyShowFragment.this, false);
                // A host that does not implement the interface gets no call; the fragment is
                // hidden either way.
                if (getActivity() instanceof OnRemoveListener) {
                    ((OnRemoveListener) getActivity()).onRemove();
                }
            }
        });
        return view;
    }
}
