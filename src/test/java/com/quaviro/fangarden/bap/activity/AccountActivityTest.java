package com.quaviro.fangarden.bap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaviro.fangarden.TestSupport;
import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.controller.FileController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private AccountActivity activity;
    private ListView list;

    private String open() {
        activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        list = activity.findViewById(R.id.lv_account);
        return FileController.getInstance().getAccounts().get(0);
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void click(int position, int viewId) {
        row(position).findViewById(viewId).performClick();
    }

    private void toggleEdit() {
        activity.findViewById(R.id.iv_title_right).performClick();
    }

    @Test
    public void removingAMarkedAccountClearsItWhenEditModeEnds() {
        FileController.getInstance().saveAccount("900", "Old friend");
        long uid = TestSupport.login();
        String session = open();
        assertEquals(String.valueOf(uid), session);
        assertEquals(2, list.getCount());
        assertEquals("Fan " + uid, ((TextView) row(0).findViewById(R.id.tv_account)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.iv_delete_account).getVisibility());

        toggleEdit();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_delete_account).getVisibility());
        click(1, R.id.iv_delete_account);
        click(1, R.id.iv_arrows);
        assertEquals(1, list.getCount());
        // kept on the device until edit mode ends
        assertEquals("Old friend", FileController.getInstance().getAccountAdmin("900"));

        toggleEdit();
        assertEquals(Arrays.asList(session), FileController.getInstance().getAccounts());
        assertEquals("", FileController.getInstance().getAccountAdmin("900"));
        assertEquals(View.GONE, row(0).findViewById(R.id.iv_delete_account).getVisibility());
    }

    @Test
    public void onlyAMarkedRowIsRemovedAndLongNamesAreSplit() {
        FileController.getInstance().saveAccount("901", "Averyveryverylongname");
        FileController.getInstance().saveAccount("900", "Short");
        open();
        assertEquals("Averyveryverylongnam\ne",
                ((TextView) row(1).findViewById(R.id.tv_account)).getText().toString());

        // an unmarked arrow removes nothing: not before marking, nor after unmarking, nor outside edit mode
        click(1, R.id.iv_arrows);
        toggleEdit();
        click(1, R.id.iv_arrows);
        click(1, R.id.iv_delete_account);
        click(1, R.id.iv_delete_account);
        click(1, R.id.iv_arrows);
        click(0, R.id.iv_delete_account);
        toggleEdit();
        click(0, R.id.iv_arrows);
        assertEquals(2, list.getCount());
        assertEquals(Arrays.asList("900", "901"), FileController.getInstance().getAccounts());

        // marks survive edit mode; removing one leaves the other marked and the names pending until it ends
        toggleEdit();
        click(1, R.id.iv_delete_account);
        click(0, R.id.iv_arrows);
        assertEquals(1, list.getCount());
        click(0, R.id.iv_arrows);
        assertEquals(0, list.getCount());
        assertEquals(2, FileController.getInstance().getAccounts().size());
        toggleEdit();
        assertTrue(FileController.getInstance().getAccounts().isEmpty());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aLongNameIsSmallerAndARecycledRowGetsTheLayoutSizeBack() {
        FileController.getInstance().saveAccount("902", "Tiny");
        FileController.getInstance().saveAccount("901", "Averyveryverylongname");
        FileController.getInstance().saveAccount("900", "Short");
        open();
        float layoutSize = ((TextView) row(0).findViewById(R.id.tv_account)).getTextSize();
        TextView name = row(1).findViewById(R.id.tv_account);
        // the dimension's pixels, not scaled once more
        assertEquals(activity.getResources().getDimension(R.dimen.text_size_12), name.getTextSize(), 0);

        toggleEdit();
        click(0, R.id.iv_delete_account);
        click(0, R.id.iv_arrows);
        // the view that showed the long name shows "Tiny" now
        assertEquals(name, row(1).findViewById(R.id.tv_account));
        assertEquals("Tiny", name.getText().toString());
        assertEquals(layoutSize, name.getTextSize(), 0);
    }
}
