/*
 * Shows three built-in theme images as equal square buttons, marks the theme the caller passed in,
 * and returns the one the user taps. The isChoice flags start false on every launch, so the first
 * tap on an image always takes its selecting branch, sets RESULT_OK with that key and finishes.
 * Back press returns a key only if a flag is set; otherwise the caller gets the default cancelled
 * result.
 */
package com.quaviro.fangarden.bap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.tools.utils.Utils;
import com.quaviro.tools.utils.ViewUtils;

/**
 * Lets the user pick one of three built-in header themes. The chosen key is returned in the
 * LOCAL_THMEM extra with RESULT_OK.
 *
 * @category 官方主题类别
 */
public class OfficialThemeActivity extends BaseActivity {

    private ImageView mImageView;
    private ImageView mImageView1;
    private ImageView mImageView2;
    /**
     * Check-mark icons, one per theme; at most one is made visible at a time.
     */
    private ImageView okView0, okView1, okView2;
    public static final String LOCAL_THMEM_0 = "person_info_top_bg";
    public static final String LOCAL_THMEM_1 = "person_info_top_bg_1";
    public static final String LOCAL_THMEM_2 = "person_info_top_bg_2";

    /**
     * The same extra key carries both the incoming current theme and the returned choice.
     */
    public static final String LOCAL_THMEM = "local_thmem";

    /**
     * Set only by taps; the theme passed in does not set them, so a back press without a tap
     * returns no key.
     */
    private boolean isChoice0 = false;
    private boolean isChoice1 = false;
    private boolean isChoice2 = false;

    //选中的主题
    private String choicedTheme = null;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.act_official_theme);
        Intent intent = getIntent();
        if (intent != null) {
            choicedTheme = intent.getStringExtra(LOCAL_THMEM);
        }
        initView();
    }

    private void initView() {
        Utils.initDip2px(this);
        //隐藏左右按钮，居中显示提示内容
        findViewById(R.id.iv_title_left).setVisibility(View.GONE);
        findViewById(R.id.iv_title_right).setVisibility(View.GONE);
        findViewById(R.id.iv_title_mid).setBackgroundResource(R.drawable.title_btn_theme_bg);
        int screenWidth = Utils.getScreenWidth();
        // The three images share the screen width left after a margin of 64, using integer
        // division; for example a width of 1080 gives (1080 - 64) / 3 = 338.
        int imageWidth = (screenWidth - 64) /3;
        mImageView = (ImageView)findViewById(R.id.official_theme_btn_0);
        // One params object, with its centre gravity, is given to all three images, so they all
        // get the same square size.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageWidth, imageWidth);
        mImageView.setImageResource(R.drawable.person_info_top_bg);
        imageParams.gravity = Gravity.CENTER;
        mImageView.setLayoutParams(imageParams);
        ViewUtils.setClickListener(mImageView,this);
        mImageView1 = (ImageView)findViewById(R.id.official_theme_btn_1);
        mImageView1.setImageResource(R.drawable.person_info_top_bg_1);
        mImageView1.setLayoutParams(imageParams);
        ViewUtils.setClickListener(mImageView1,this);
        mImageView2 = (ImageView)findViewById(R.id.official_theme_btn_2);
        mImageView2.setImageResource(R.drawable.person_info_top_bg_2);
        mImageView2.setLayoutParams(imageParams);
        ViewUtils.setClickListener(mImageView2,this);

        okView0 = (ImageView)findViewById(R.id.theme_ok_0);
        okView1 = (ImageView)findViewById(R.id.theme_ok_1);
        okView2 = (ImageView)findViewById(R.id.theme_ok_2);

        // Only a key equal to one of the three constants shows a check mark; an empty or unknown
        // key shows none.
        if(!Utils.isEmpty(choicedTheme)) {
            if(choicedTheme.equals(LOCAL_THMEM_0)) {
                okView0.setVisibility(View.VISIBLE);
            } else if (choicedTheme.equals(LOCAL_THMEM_1)) {
                okView1.setVisibility(View.VISIBLE);
            }else if (choicedTheme.equals(LOCAL_THMEM_2)) {
                okView2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.official_theme_btn_0 :
                // The else branch clears the marks without calling setResult, so whatever result
                // was set before stays in place.
                if(!isChoice0) {
                    isChoice0 =true;
                    isChoice1 =false;
                    isChoice2 =false;
                    okView0.setVisibility(View.VISIBLE);
                    okView1.setVisibility(View.GONE);
                    okView2.setVisibility(View.GONE);
                    Intent outIntent0 = new Intent();
                    outIntent0.putExtra(LOCAL_THMEM, LOCAL_THMEM_0);
                    setResult(RESULT_OK,outIntent0);
                }else {
                    isChoice0 = false;
                    okView0.setVisibility(View.GONE);
                    okView1.setVisibility(View.GONE);
                    okView2.setVisibility(View.GONE);
                }
                // finish runs in both branches, so any tap on an image ends the screen.
                finish();
                break;
            case R.id.official_theme_btn_1 :
                if(!isChoice1) {
                    isChoice1 =true;
                    isChoice0 =false;
                    isChoice2 =false;
                    okView0.setVisibility(View.GONE);
                    okView1.setVisibility(View.VISIBLE);
                    okView2.setVisibility(View.GONE);
                    Intent outIntent1 = new Intent();
                    outIntent1.putExtra(LOCAL_THMEM, LOCAL_THMEM_1);
                    setResult(RESULT_OK,outIntent1);
                }else {
                    isChoice1 =false;
                    okView0.setVisibility(View.GONE);
                    okView1.setVisibility(View.GONE);
                    okView2.setVisibility(View.GONE);
                }
                finish();
                break;
            case R.id.official_theme_btn_2 :
                if(!isChoice2) {
                    isChoice2 =true;
                    isChoice1 =false;
                    isChoice0 =false;
                    okView0.setVisibility(View.GONE);
                    okView1.setVisibility(View.GONE);
                    okView2.setVisibility(View.VISIBLE);
                    Intent outIntent2 = new Intent();
                    outIntent2.putExtra(LOCAL_THMEM, LOCAL_THMEM_2);
                    setResult(RESULT_OK,outIntent2);
                }else {
                    isChoice2 =false;
                    okView0.setVisibility(View.GONE);
                    okView1.setVisibility(View.GONE);
                    okView2.setVisibility(View.GONE);
                }
                finish();
                break;
            default :
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Flags are checked in the order 0, 1, 2; at most one can be true because each selecting
        // branch clears the other two.
        if (isChoice0) {
            Intent outIntent = new Intent();
            outIntent.putExtra(LOCAL_THMEM, LOCAL_THMEM_0);
            setResult(RESULT_OK,outIntent);
        }else if (isChoice1) {
            Intent outIntent = new Intent();
            outIntent.putExtra(LOCAL_THMEM, LOCAL_THMEM_1);
            setResult(RESULT_OK,outIntent);
        }else if (isChoice2) {
            Intent outIntent = new Intent();
            outIntent.putExtra(LOCAL_THMEM, LOCAL_THMEM_2);
            setResult(RESULT_OK,outIntent);
        }
        finish();
    }

}
