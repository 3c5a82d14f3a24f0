package com.quaviro.fangarden.bap.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaviro.fangarden.activity.BaseFragmentActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.fangarden.bap.fragment.DailyShowFragment;
import com.quaviro.fangarden.bap.fragment.FragmentHelper;
import com.quaviro.fangarden.bap.view.LoginHelper;
import com.quaviro.fangarden.multimedia.MusicRadioFragment;
import com.quaviro.starapp.acthelper.ProductStatusHelper;
import com.quaviro.starapp.acthelper.SecurityLinkHelper;
import com.quaviro.starapp.acthelper.TaskHelper;
import com.quaviro.starapp.acthelper.TopMsgHelper;
import com.quaviro.starapp.acthelper.YytOAuthHelper;
import com.quaviro.starapp.controller.FileController;
import com.quaviro.starapp.controller.PushController;
import com.quaviro.starapp.controller.StarDataController;
import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.database.UserModel;
import com.quaviro.starapp.entity.ApnsServerInfo;
import com.quaviro.starapp.entity.DailyItem;
import com.quaviro.starapp.entity.ErrorInfo;
import com.quaviro.starapp.entity.ProductStatusEntity;
import com.quaviro.starapp.entity.PushItem;
import com.quaviro.starapp.entity.ResourceInfo;
import com.quaviro.starapp.entity.SignInData;
import com.quaviro.starapp.entity.YytAuthInfo;
import com.quaviro.starapp.httputils.HttpUtils;
import com.quaviro.starapp.utils.UtilsHelper;
import com.quaviro.tools.androidpn.client.XmppUtil;
import com.quaviro.tools.openshare.BaseDialog;
import com.quaviro.tools.openshare.ShareAlertDialog;
import com.quaviro.tools.utils.LogUtil;
import com.quaviro.tools.utils.Utils;
import com.quaviro.tools.utils.ViewUtils;

import org.androidpn.client.ServiceManager;

public class HomeActivity extends BaseFragmentActivity implements DailyShowFragment.OnRemoveListener {

	private MusicRadioFragment mRadioFragment;
	private DailyShowFragment mDailyFragment;
	private FragmentManager mFragManager;

	private YytOAuthHelper mYytHelper;
	protected LoginHelper mLoginHelper;

	private NetworkReceiver mNetReceiver;
	private OrderReceiver mOrderReceiver;

	private boolean mInSign = false;

	@Override
	protected void onDestroy() {
		LogUtil.i("onDestroy");

		// The receivers are registered only when checkValid() passed in initialize, so either may
		// be null.
		if (mNetReceiver != null) {
			unregisterReceiver(mNetReceiver);
		}
		if (mOrderReceiver != null) {
			unregisterReceiver(mOrderReceiver);
		}
		// The cropped bottom bitmap belongs to this activity and is released here.
		if (mDownBitmap != null) {
			mDownBitmap.recycle();
			mDownBitmap = null;
		}
		super.onDestroy();
		mRadioFragment = null;
		mDailyFragment = null;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_home_go_rank:// 排行榜
			Intent intent_rank = new Intent(this, RankInfoActivity.class);
			startActivity(intent_rank);
			break;
		case R.id.iv_home_go_search:// 搜索
			Intent intent_search = new Intent(this, SearchActivity.class);
			startActivity(intent_search);
			break;
		case R.id.iv_home_go_info:// 我的信息
			Intent intent = new Intent(this, PersonInfoActivity.class);
			intent.putExtra("person_id", UserDataController.getInstance().getYytToken().yytUid);
			UserModel userModel = UserDataController.getInstance().getSelfInfo();
			if (userModel != null) {
				intent.putExtra("person_name", userModel.getNickName());
			}
			startActivity(intent);
			break;
		case R.id.iv_home_go_setting:// 设置
			Intent intent_setting = new Intent(this, SettingActivity.class);
			intent_setting.putExtra("unread_update", PushController.getInstance().getUnReadUpdate());
			startActivity(intent_setting);
			break;
		case R.id.iv_home_go_msg:// 聊天
			Intent intent_msg = new Intent(this, ChatContactsActivity.class);
			intent_msg.putExtra("list_type", PushController.getInstance().lastIsChat());
			startActivity(intent_msg);
			break;
		case R.id.fl_home_sign:// 签到
			// mInSign blocks a second sign-in request while one is pending. Without network and
			// with no request pending, the tap does nothing.
			if (StarApp.getMyApplication().isNetValid() && !mInSign) {
				mInSign = true;
				TaskHelper.userSignIn(this, mListener);
			} else if (mInSign) {
				StarApp.getMyApplication().showWarnToast(R.string.radio_retrying);
			}
			break;
		case R.id.iv_home_to_star:// starhome
			Intent intent_star = new Intent(this, StarHomeActicity.class);
			startActivity(intent_star);
			break;
		case R.id.iv_home_to_wall:
			Intent intent_wall = new Intent(this, MsgWallActivity.class);
			startActivity(intent_wall);
			break;
		case R.id.iv_home_to_vip:// 个人中心
			Intent intent_cabinet = new Intent(this, CabinetActivity.class);
			startActivity(intent_cabinet);
			break;
		default:
			break;
		}

	}

	class OrderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i("onReceive:" + intent.getAction());
			// A successful order refreshes the user info.
			if (intent.getAction().equals(CabinetActivity.ORDER_SUCCESS)) {
				getUserInfo(true);// 更新用户信息
			}
		}
	}

	/* 是否是订购客户 */
	private void ifOrder() {
		ProductStatusHelper helper = new ProductStatusHelper(HomeActivity.this, mListener);
		helper.loadProductStatus();
	}

	private long exitTime = 0;

	@Override
	protected boolean onBackClick() {
		// The first back press only closes a visible daily fragment. Otherwise two presses within
		// 2000 ms exit the app, and the first just shows a hint.
		if (mDailyFragment != null && mDailyFragment.isVisible()) {
			FragmentHelper.showOrHideFragment(mFragManager, mDailyFragment, false);
			mDailyFragment = null;
		} else if ((System.currentTimeMillis() - exitTime) > 2000) {
			StarApp.getMyApplication().showOkToast(getString(R.string.exit_hint));
			exitTime = System.currentTimeMillis();
			return true;
		} else {
			finish();
			StarApp.getMyApplication().exit();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 处理返回键
			// Back is always consumed here, so the default finish never runs.
			onBackClick();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		setContentView(R.layout.act_home);

		if (checkValid()) {
			ViewUtils.setClickListener(findViewById(R.id.iv_home_to_wall), this);
			ViewUtils.setClickListener(findViewById(R.id.iv_home_to_star), this);
			ViewUtils.setClickListener(findViewById(R.id.iv_home_to_vip), this);

			ViewUtils.setClickListener(findViewById(R.id.iv_home_go_setting), this);
			ViewUtils.setClickListener(findViewById(R.id.iv_home_go_rank), this);
			ViewUtils.setClickListener(findViewById(R.id.iv_home_go_msg), this);
			ViewUtils.setClickListener(findViewById(R.id.iv_home_go_info), this);
			ViewUtils.setClickListener(findViewById(R.id.iv_home_go_search), this);
			setViewPos();
			mFragManager = getSupportFragmentManager();

			mNetReceiver = new NetworkReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(mNetReceiver, filter);

			mOrderReceiver = new OrderReceiver();
			IntentFilter filterOrder = new IntentFilter();
			filterOrder.addAction(CabinetActivity.ORDER_SUCCESS);
			registerReceiver(mOrderReceiver, filterOrder);

			regLoginOutBroadCast();// 登录失效广播
			regPushBroadCast();// 推送广播
			initPush();// push长连接
		}
	}

	/* push长连接 */
	private void initPush() {
		// Fetching the server address starts the chain of request 3, then 2, then service start.
		// It is skipped while XMPP is already connected.
		if (!XmppUtil.isXmppCon()) {
			// 获取push服务器地址
			TaskHelper.getApnsServer(this, mListener);
		}
	}

	/* 更新签到按钮 */
	private void updateSignBtn(boolean afterSign, SignInData data) {

		// Returns early without a handler or without the sign button in the layout.
		if (mHandler == null || findViewById(R.id.fl_home_sign) == null) {
			return;
		}

		UserModel myData = UserDataController.getInstance().getSelfInfo();
		if (myData == null) {
			// With no user info the sign button is hidden rather than left clickable.
			findViewById(R.id.fl_home_sign).setVisibility(View.GONE);
			return;
		} else {
			findViewById(R.id.fl_home_sign).setVisibility(View.VISIBLE);
		}

		String today = UserDataController.getInstance().getSignFormatDay();
		LogUtil.i("updateSignBtn:" + myData.getLastSignDate() + "," + today);

		ViewUtils.setTextView(findViewById(R.id.tv_home_sign_num), myData.getContinueSignDays());// 显示已经签到天数

		// && binds tighter than ||, so afterSign alone marks today as signed even before the user
		// data holds the new date.
		if (!Utils.isEmpty(myData.getLastSignDate()) && myData.getLastSignDate().contains(today) || afterSign) {// 已经签到
			findViewById(R.id.fl_home_sign).setBackgroundResource(R.drawable.home_btn_sign_ok);
			// Removing the listener stops a signed-in user from sending another sign-in today.
			ViewUtils.setClickListener(findViewById(R.id.fl_home_sign), null);

			if (afterSign && mSignRankView != null && data != null) {// 显示签到排名

				// The count is padded with two spaces on each side. indexOf then finds exactly the
				// inserted part to colour.
				String num = "  " + ViewUtils.parseInt(data.getAllSignInCount()) + "  ";
				String text = String.format(getString(R.string.sign_person_rank), num);
				int start = text.indexOf(num);
				int end = start + num.length();
				SpannableString sp = new SpannableString(text);
				int color = getResources().getColor(R.color.sign_pb_color);
				sp.setSpan(new ForegroundColorSpan(color), start, // Span
																	// 起始位置
						end, // Span 结束位置
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

				mSignRankView.setText(sp);

				mSignBar.setBackgroundResource(R.drawable.anim_sign_pb);
				AnimationDrawable animationDrawable = (AnimationDrawable) mSignBar.getBackground();
				if (animationDrawable != null && !animationDrawable.isRunning()) {
					animationDrawable.start();
				}
			}
		} else {// 未签到
			ViewUtils.setClickListener(findViewById(R.id.fl_home_sign), this);
			findViewById(R.id.fl_home_sign).setBackgroundResource(R.drawable.home_btn_sign_selector);
		}
	}

	/* 启动电台 */
	private void initRadio() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				LogUtil.i("Rect --->" + rect.height() + " * " + rect.top);

				mRadioFragment = new MusicRadioFragment();
				MusicRadioFragment.screenHeight = rect.height();
				FragmentHelper.showOrHideFragment(mFragManager, mRadioFragment, true);
				getUserInfo(false);
			}
		}, 200);
	}

	private void updateUnread() {
		int count = PushController.getInstance().getUnreadCount();
		LogUtil.i("updateUnread:" + count);
		// A count of zero or less hides the badge.
		if (count > 0) {
			ViewUtils.setViewState(findViewById(R.id.tv_home_go_msg_num), View.VISIBLE);
			ViewUtils.setTextView(findViewById(R.id.tv_home_go_msg_num), count);
		} else {
			ViewUtils.setViewState(findViewById(R.id.tv_home_go_msg_num), View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		YytAuthInfo yytToken = UserDataController.getInstance().getYytToken();
		if (yytToken != null) {
			if (mYytHelper == null) {
				mYytHelper = new YytOAuthHelper(this, mListener);
			}
			// The access token is checked on every start, but only when a token object exists. The
			// helper is created once.
			mYytHelper.checkAccessToken(yytToken.yytToken);
		}

		updateUnread();
		if (PushController.getInstance().getUnReadUpdate()) {
			ViewUtils.setViewState(findViewById(R.id.iv_home_new_version), View.VISIBLE);
		} else {
			ViewUtils.setViewState(findViewById(R.id.iv_home_new_version), View.GONE);
		}
		updateSignBtn(false, null);

		UserDataController.getInstance().checkServerDate();// 校时

		new SecurityLinkHelper().initSecurity();

		// The daily report check runs only with network and when FileController allows another
		// try.
		if (Utils.isNetValid(this) && FileController.getInstance().canTry()) {
			LogUtil.i("-------------------------------");
			StarDataController.getInstance().loadDaily(this, mListener, true);// 查看是否视频日报更新
		}

		// The user info refresh waits 300 ms and is skipped without network.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LogUtil.i("UserDataController.getInstance().getYytToken().yytUid"
						+ UserDataController.getInstance().getYytToken().yytUid);
				if (UtilsHelper.isNetValid()) {
					getUserInfo(true);// 更新用户信息
				}

			}
		}, 300);

	}

	@Override
	protected void processPushData(PushItem data) {
		// An update push only shows the new version mark. Every other push refreshes the unread
		// count.
		if (data.isUpdate()) {
			ViewUtils.setViewState(findViewById(R.id.iv_home_new_version), View.VISIBLE);
		} else {
			updateUnread();
		}
	}

	@Override
	protected void processGetUser(int resultCode, boolean needBack, Object entity) {
		// The sign button is redrawn only after a successful user fetch.
		if (resultCode == 0) {
			updateSignBtn(false, null);// 更新签到
		}
	}

	@Override
	protected void processTaskFinish(int resultCode, int requestCode, Object entity) {
		super.processTaskFinish(resultCode, requestCode, entity);

		switch (requestCode) {
		case 1:

			break;
		case 3:// 获取apns服务器地址
			// Step two of the push setup: store the server address, then bind. The bind result
			// comes back as request 2.
			if (resultCode == 0 && entity != null) {

				ApnsServerInfo info = (ApnsServerInfo) entity;

				XmppUtil.setXmppHost(info.getIp());
				XmppUtil.setXmppPort(info.getPort());

				TaskHelper.bindApns(this, mListener);
			}
			break;
		case 2:// 绑定deviceId
			if (resultCode == 0) {
				LogUtil.i("---------serviceManager.startService--------------");
				// The service is stopped before starting so it reconnects with the new host and
				// port.
				ServiceManager serviceManager = new ServiceManager(this);
				serviceManager.stopService();
				serviceManager.startService();
			}
			break;
		case 143:// 签到
			if (resultCode == 0) {

				if (entity != null && entity instanceof SignInData) {
					int added = ((SignInData) entity).getSignAdded();
					ctrlSignShow(true, added);
					// ctrlSignShow must run first: it binds mSignRankView and mSignBar, which
					// updateSignBtn needs before it can show the rank.
					updateSignBtn(true, (SignInData) entity);
				}
			} else {
				ctrlSignShow(false, 0);
			}
			// Cleared on both success and failure so the sign button accepts a new tap once this
			// request ends.
			mInSign = false;
			break;

		case 51:// 查看视频日报
			if (resultCode == 0) {

				LogUtil.i("===================");
				DailyItem item = StarDataController.getInstance().getLastItem();

				// The daily fragment is shown only when FileController allows this datacode. The
				// datacode is then recorded after showing.
				if (FileController.getInstance().canDailyShow(item.getDatacode())) {
					if (mDailyFragment == null) {
						mDailyFragment = new DailyShowFragment();
						Bundle data = new Bundle();
						data.putBoolean("is_from_home", true);
						mDailyFragment.setArguments(data);
					}
					FragmentHelper.showOrHideFragment(mFragManager, mDailyFragment, true);

					FileController.getInstance().setLastShowTime(null, item.getDatacode());
				}
			} else {
				// A timeout error is also recorded in FileController.
				if (ErrorInfo.checkIsOverTime(entity)) {
					FileController.getInstance().setLastShowTime(true, null);
				}
			}
			break;
		case 156:
			if (resultCode != 0) {
				StarApp.getMyApplication().showWarnToast(R.string.at_no_data);
			}
			break;
		case 157:
			if (resultCode != 0) {
				StarApp.getMyApplication().showWarnToast(R.string.at_no_data);
			}
			break;
		case 158:
			if (resultCode == 0) {
				ProductStatusEntity item = (ProductStatusEntity) entity;
				LogUtil.i("----------查看订购状态---------------");
				if (item != null) {

					LogUtil.i("订购状态" + item.getProductStatus());
					// Only status "2" counts as ordered. Any other value offers the order dialog
					// and clears the flag. Either result is saved through FileController.
					if (!"2".equals(item.getProductStatus())) {

						showDialog();
						HttpUtils.IS_ORDER = false;

					} else {
						HttpUtils.IS_ORDER = true;
					}
					FileController.getInstance().putOrder(HttpUtils.IS_ORDER);

					// An empty pay phone leaves the earlier ViewUtils.OREDR_PAYPHONE in place.
					if (!Utils.isEmpty(item.getPayPhone())) {
						ViewUtils.OREDR_PAYPHONE = item.getPayPhone();
					}

				}

			}
			break;
		case 6://获取免流服务器地址
			if (resultCode == 0 && entity != null) {
				ResourceInfo item = (ResourceInfo) entity;
				String ip = item.getFreeIp();
				boolean isOrder = FileController.getInstance().getOrder();
				LogUtil.i("订购" + isOrder);
				// The free-flow hosts are switched only when the saved order flag is set. Empty
				// addresses keep the previous hosts.
				if (isOrder) {
					HttpUtils.IS_ORDER = true;
					if (!Utils.isEmpty(ip)) {
						HttpUtils.URL_ORDER_HOST = "http://" + ip + "/";
					}
					String ipUpload=item.getFreeUploadIp();
					if (!Utils.isEmpty(ipUpload)) {
						HttpUtils.URL_HOST_UPLOAD_ORDER=ipUpload;
					}
				} else {
					HttpUtils.IS_ORDER = false;
				}

			}
			break;
		case 169:
			// Only this error code brings up the login hint. The LoginHelper is created once and
			// reused.
			if (resultCode == 1 && entity != null
					&& ErrorInfo.getErrorCode(entity) == ErrorInfo.TOKEN_INVALID) {
				if (mLoginHelper == null) {
					mLoginHelper = new LoginHelper(this, false, true);
				}
				mLoginHelper.showLoginHint();
			}
			break;
		}
	}

	private void showDialog() {
		ShareAlertDialog alertDlg = new ShareAlertDialog(this, new BaseDialog.MyDialogListener() {

			@Override
			public boolean onResult(boolean isCancel) {
				// Only confirming, not cancelling, opens the free-flow page. The dialog closes
				// either way.
				if (!isCancel) {
					Intent intent = new Intent(HomeActivity.this, FreeFlowWebViewActivity.class);
					HomeActivity.this.startActivity(intent);
				}
				return true;
			}
		}, 8, getString(R.string.order_hint));
		alertDlg.show();
	}

	@Override
	public void onRemove() {
		// Clearing the reference makes the next daily report create a fresh fragment.
		if (mDailyFragment != null) {
			mDailyFragment = null;
		}
	}

	private void setViewPos() {

		View topView = findViewById(R.id.iv_home_top);
		int heightTop = 0;
		if (Utils.canLarge()) {
			topView.setBackgroundResource(R.drawable.home_top_bg);
			// Heights scale from a 320 px wide design. E.g. width 720 gives 720 * 372 / 320 = 837
			// here, or 729 with the small background.
			heightTop = Utils.getScreenWidth() * 372 / 320;
		} else {
			topView.setBackgroundResource(R.drawable.home_top_bg_s);
			heightTop = Utils.getScreenWidth() * 324 / 320;
		}

		FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(Utils.getScreenWidth(), heightTop);
		findViewById(R.id.iv_home_top).setLayoutParams(topParams);

		int heightDown = Utils.getRealHeight() - heightTop;
		int heightPic = Utils.getScreenWidth() * 176 / 320;
		LogUtil.i("heightDown:" + heightDown + ",heightPic:" + heightPic);
		// Within 10 px the bottom picture is only stretched to close the gap, never shrunk. A
		// larger shortfall crops the bitmap below.
		if (Math.abs(heightDown - heightPic) < 10) {// 允许误差
			if (heightPic < heightDown) {
				heightPic = heightDown;
			}
		} else if (heightDown < heightPic) {
			Bitmap bitmap = null;
			try {
				bitmap = ViewUtils.getBitmapByResId(this, R.drawable.home_bottom);

				// The crop keeps the top part of the picture in proportion to the space left. E.g.
				// heightDown 300, heightPic 396 and a 352 px tall bitmap give tempH = 300 / 396 *
				// 352 = 266 rows.
				int tempH = (int) (((float) heightDown / heightPic) * bitmap.getHeight());
				mDownBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), tempH);

				heightPic = heightDown;
			} catch (final OutOfMemoryError e) {
			} finally {
				// The source bitmap is recycled whether or not cropping worked; only the cropped
				// copy in mDownBitmap is kept.
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}

		LogUtil.i("final heightPic:" + heightPic);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getScreenWidth(), heightPic);
		params.addRule(RelativeLayout.BELOW, R.id.fl_home_top);
		findViewById(R.id.iv_bottom).setLayoutParams(params);

		if (mDownBitmap != null) {
			findViewById(R.id.iv_bottom).setBackgroundDrawable(new BitmapDrawable(getResources(), mDownBitmap));
		} else {
			findViewById(R.id.iv_bottom).setBackgroundResource(R.drawable.home_bottom);
		}
	}

	private Bitmap mDownBitmap;

	private View mSignResultView;
	private View mSignOkView;
	private ImageView mSignBar;
	private TextView mSignRankView;
	private View mSignAdd;
	private View mSignFailedView;

	private class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// When the extra is missing it counts as connected, so such broadcasts also redo
				// the time sync, security, top message and push setup.
				boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

				if (!noConnectivity) {
					UserDataController.getInstance().checkServerDate();// 校时
					new SecurityLinkHelper().initSecurity();
					new TopMsgHelper().initTopMsg();
					initPush();// push长连接
				}
			}
		}
	}

	private void ctrlSignShow(boolean isOk, int added) {

		if (mHandler == null) {
			return;
		}

		// The result views are looked up once and reused on later calls.
		if (mSignResultView == null) {
			mSignResultView = findViewById(R.id.fl_home_sign_layout);
			mSignOkView = mSignResultView.findViewById(R.id.ll_home_sign_ok);
			mSignBar = (ImageView) mSignResultView.findViewById(R.id.pb_sign_credit);
			mSignRankView = (TextView) mSignResultView.findViewById(R.id.tv_home_sign_rank);

			mSignAdd = mSignResultView.findViewById(R.id.tv_home_sign_add);
			mSignFailedView = mSignResultView.findViewById(R.id.tv_home_sign_failed);
		}

		mSignResultView.setVisibility(View.VISIBLE);
		if (isOk) {
			ViewUtils.setTextView(mSignAdd, "+" + added);
			mSignOkView.setVisibility(View.VISIBLE);
			mSignFailedView.setVisibility(View.GONE);

			Animation anim = AnimationUtils.loadAnimation(this, R.anim.sign_add_anim);
			mSignAdd.startAnimation(anim);// 开始动画
		} else {
			mSignOkView.setVisibility(View.GONE);
			mSignFailedView.setVisibility(View.VISIBLE);
		}

		// Success stays on screen for 2000 ms and failure for 800 ms.
		int delay = isOk ? 2000 : 800;
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clearing the background stops the progress animation that updateSignBtn started.
				mSignBar.setBackgroundResource(0);// 去除动画
				mSignResultView.setVisibility(View.GONE);
			}
		}, delay);
	}

}
