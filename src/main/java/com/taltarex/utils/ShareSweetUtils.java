/*
 * Shows a bottom share sheet over a given RelativeLayout and routes taps on its six entries to
 * ShareSDK platforms or the clipboard. getInstance builds a fresh instance whose constructor
 * inflates the layout, sets this class as click listener for every entry, looks up the five
 * platforms and opens the sheet. onClick then shares mShareParams through the tapped platform,
 * with one common listener that toasts the outcome. The WeChat entry uses its own fixed params,
 * and copy puts shareMsg on the clipboard. shareData replaces the copied text and reopens a closed
 * sheet.
 */
package com.taltarex.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.taltarex.market.R;
import com.taltarex.sweetsheetlib.sweetpick.CustomDelegate;
import com.taltarex.sweetsheetlib.sweetpick.DimEffect;
import com.taltarex.sweetsheetlib.sweetpick.SweetSheet;

import java.util.HashMap;

/**
 * 基于SweetSheet的分享面板
 */
public class ShareSweetUtils implements View.OnClickListener {

	/**
	 * Last panel built by getInstance; it is replaced on each call and never reused.
	 */
	private static ShareSweetUtils mSweet;
	private SweetSheet mSheet;
	private LinearLayout mLayoutFriend, mLayoutWechat, mLayoutQonze, mLayoutQQ, mLayoutSina, mLayoutCopy;

	private Platform mWechatMoments, mWechat, mQzone, mQq, mWeibo;// 要分享的平台
	private PlatformActionListener mListener;
	/**
	 * Shared by the Moments, QZone, QQ and Weibo entries; set only in the constructor.
	 */
	private Platform.ShareParams mShareParams;
	private Context mContext;
	
	/**
	 * Text the copy entry puts on the clipboard; set by getInstance and overwritten by shareData.
	 */
	private String shareMsg;
	private String mImgUrl;
	private String mShareTitle;

	private ShareSweetUtils(){}

	/**
	 * Builds and shows a new panel on every call; the share url is what "copy" puts on the clipboard.
	 */
	public static ShareSweetUtils getInstance(Context mcontext, RelativeLayout mBgLayout, Platform.ShareParams mParams, String mShareUrl, String title, String shareIconUrl) {
		mSweet = new ShareSweetUtils(mcontext, mBgLayout, mParams);
		mSweet.shareMsg = mShareUrl;
		return mSweet;
	}

	private ShareSweetUtils(Context context, RelativeLayout bgLayout, Platform.ShareParams mParams) {
		this.mShareParams = mParams;
		this.mContext = context;

		// The sheet draws over bgLayout with the inflated share view as its content, a DimEffect
		// of 1.0 and background clicks enabled.
		mSheet = new SweetSheet(bgLayout);
		View view = View.inflate(context, R.layout.item_share_view, null);
		mLayoutFriend = view.findViewById(R.id.linear_wechat_Friends);
		mLayoutWechat = view.findViewById(R.id.linear_Wechat);
		mLayoutQonze = view.findViewById(R.id.linear_QQ_Qonze);
		mLayoutQQ = view.findViewById(R.id.linear_QQ);
		mLayoutSina = view.findViewById(R.id.linear_Sina);
		mLayoutCopy = view.findViewById(R.id.linear_Copy);

		CustomDelegate delegate = new CustomDelegate(true, CustomDelegate.AnimationType.DuangLayoutAnimation);
		delegate.setCustomView(view);
		delegate.setBackgroundClickEnable(true);
		delegate.setSweetSheetColor(Color.WHITE);// 背景颜色
		mSheet.setDelegate(delegate);
		mSheet.setBackgroundEffect(new DimEffect(1.0f));
		mSheet.setBackgroundClickEnable(true);

		mLayoutFriend.setOnClickListener(this);
		mLayoutWechat.setOnClickListener(this);
		mLayoutQonze.setOnClickListener(this);
		mLayoutQQ.setOnClickListener(this);
		mLayoutSina.setOnClickListener(this);
		mLayoutCopy.setOnClickListener(this);

		mWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		mQzone = ShareSDK.getPlatform(QZone.NAME);
		mWechat = ShareSDK.getPlatform(Wechat.NAME);
		mWechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
		mQq = ShareSDK.getPlatform(QQ.NAME);

		// One listener serves every platform: it toasts failure, success or cancel using the
		// constructor's context, and on error it also logs the action code.
		mListener = new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				Log.d("Mozator", "i " + action);
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
			}
		};
		// Opens the sheet right away, so getInstance both builds and shows it.
		mSheet.toggle();
	}

	/**
	 * Shows the sheet again if it was closed; the one getInstance opened stays open.
	 */
	public void shareData(String content, String title, String icoView) {
		shareMsg = content;
		mShareTitle = title;
		mImgUrl = icoView;

		// The isShow check keeps toggle from closing a sheet that is already open.
		if (mSheet != null && !mSheet.isShow())
			mSheet.toggle();
	}

	public void dismiss() {

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped entry's view id; ids not listed here do nothing.
		switch (v.getId()) {
		case R.id.linear_wechat_Friends:// 朋友圈
			// The toast only warns; share is still called afterwards even when the client check
			// fails.
			if (!mWechatMoments.isClientValid()) // 判断是否安装微信
				Toast.makeText(InnerAPI.context, "未安装微信朋友圈", Toast.LENGTH_SHORT).show();
			mWechatMoments.setPlatformActionListener(mListener);
			mWechatMoments.share(mShareParams);

			break;
		case R.id.linear_Wechat:// 微信
			if (!mWechat.isClientValid()) // 判断是否安装微信
				Toast.makeText(InnerAPI.context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
			mWechat.setPlatformActionListener(mListener);
			
			// WeChat ignores mShareParams and shares a fresh params object with a fixed title,
			// text and url.
			Platform.ShareParams weiXinSp = new Platform.ShareParams();
			weiXinSp.setTitle("示例应用");
			weiXinSp.setText("极佳的视觉体验,专一,强大的壁纸功能,让您的桌面更精彩......http://www.share-app.example/");
			weiXinSp.setUrl("http://www.share-app.example/");
			mWechat.share(weiXinSp);
			break;
		case R.id.linear_QQ_Qonze:// QQ空间
			if (!mQzone.isClientValid()) // 判断是否安装QQ空间
				Toast.makeText(InnerAPI.context, "未安装QQ空间", Toast.LENGTH_SHORT).show();
			mQzone.setPlatformActionListener(mListener);
			mQzone.share(mShareParams);
			
			break;
		case R.id.linear_QQ:// QQ
			if (!mQq.isClientValid()) // 判断是否安装QQ
				Toast.makeText(InnerAPI.context, "未安装QQ", Toast.LENGTH_SHORT).show();
			mQq.setPlatformActionListener(mListener);
			mQq.share(mShareParams);
			
			
			break;
		case R.id.linear_Sina:// 微博
			if (!mWeibo.isClientValid()) // 判断是否安装微博
				Toast.makeText(InnerAPI.context, "未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
			mWeibo.setPlatformActionListener(mListener);
			mWeibo.share(mShareParams);
			
			
			break;
		case R.id.linear_Copy:// 复制链接
			// Uses the android.text ClipboardManager, whose setText stores plain text; the toast
			// uses InnerAPI.context rather than mContext.
			ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
			   // 将文本内容放到系统剪贴板里。
			cm.setText(shareMsg);
			Toast.makeText(InnerAPI.context, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
			
			
			break;
		}
	}


}
