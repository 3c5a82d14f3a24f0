/*
 * Checks OfficialThemeActivity as a picker among three theme tiles. The incoming LOCAL_THMEM extra
 * marks one tile, tapping a tile returns that tile's key with RESULT_OK, and back returns
 * RESULT_CANCELED. The three arrays are matched by index, so tile k, mark k and key k belong to
 * the same theme.
 */
package com.quaviro.fangarden.bap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quaviro.fangarden.bap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OfficialThemeActivityTest {
    /**
     * The tests depend on this index alignment between TILES, MARKS and KEYS.
     */
    private static final int[] TILES = { R.id.official_theme_btn_0, R.id.official_theme_btn_1, R.id.official_theme_btn_2 };
    private static final int[] MARKS = { R.id.theme_ok_0, R.id.theme_ok_1, R.id.theme_ok_2 };
    private static final String[] KEYS = { OfficialThemeActivity.LOCAL_THMEM_0, OfficialThemeActivity.LOCAL_THMEM_1,
            OfficialThemeActivity.LOCAL_THMEM_2 };

    /**
     * A null theme leaves the extra out, which covers opening with no incoming choice.
     */
    private static OfficialThemeActivity open(String theme) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficialThemeActivity.class);
        if (theme != null) {
            intent.putExtra(OfficialThemeActivity.LOCAL_THMEM, theme);
        }
        return Robolectric.buildActivity(OfficialThemeActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pickingATileReturnsItsTheme() {
        OfficialThemeActivity activity = open(OfficialThemeActivity.LOCAL_THMEM_0);
        View tile = activity.findViewById(R.id.official_theme_btn_2);
        // Each tile is expected to be a square of (screen width − 64) / 3 with integer division; a
        // 720 px width would give 656 / 3 = 218. The tile's parent must be exactly that wide as
        // well.
        int side = (activity.getResources().getDisplayMetrics().widthPixels - 64) / 3;
        assertEquals(side, tile.getWidth());
        assertEquals(side, tile.getHeight());
        // the three tiles and their margins fill the width
        assertEquals(side, ((View) tile.getParent()).getWidth());

        tile.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(OfficialThemeActivity.LOCAL_THMEM_2,
                shadowOf(activity).getResultIntent().getStringExtra(OfficialThemeActivity.LOCAL_THMEM));
    }

    @Test
    public void incomingThemeIsMarkedBackCancelsAndItsTileReturnsIt() {
        // The loop runs one step past the arrays. On the last pass the key is null, so no mark may
        // be visible.
        for (int k = 0; k <= KEYS.length; k++) {
            String key = k < KEYS.length ? KEYS[k] : null;
            OfficialThemeActivity activity = open(key);
            for (int i = 0; i < MARKS.length; i++) {
                assertEquals(key + " mark " + i, i == k ? View.VISIBLE : View.GONE,
                        activity.findViewById(MARKS[i]).getVisibility());
            }
            // Back cancels whichever theme came in.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            if (key != null) {
                // the incoming mark sets no choice: tapping the marked tile still returns it
                OfficialThemeActivity again = open(key);
                again.findViewById(TILES[k]).performClick();
                assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
                assertEquals(key, shadowOf(again).getResultIntent().getStringExtra(OfficialThemeActivity.LOCAL_THMEM));
            }
        }
    }
}
