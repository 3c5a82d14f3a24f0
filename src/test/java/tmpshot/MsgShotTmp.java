package tmpshot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.quaviro.fangarden.TestSupport;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.activity.MsgDiscussActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MsgShotTmp {
    static void shot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name))) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void s() throws Exception {
        TestSupport.login();
        Activity a = Robolectric.buildActivity(MsgDiscussActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgDiscussActivity.class).putExtra("CONTENT_ITEM_ID", 501L)).setup().get();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idle();
        shot(a.getWindow().getDecorView(), "msg1.png");
        a.findViewById(R.id.tv_item_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shot(a.getWindow().getDecorView(), "msg2.png");
        a.findViewById(R.id.iv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        shot(d.getWindow().getDecorView(), "msg3.png");
    }
}
