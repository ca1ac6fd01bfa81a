/*
 * Hosts a web page in a WebView and links it to native features. The page comes from the launching
 * intent or from the stored home page, and a JsBridge answers JavaScript prompt calls. Native
 * callers register onListener, onCameraListener or onPayListener and then start a picker, payment
 * or camera screen. onActivityResult routes each reply by request code to the matching listener.
 * The pay listener also carries file paths, recording states and screenshot paths as plain
 * strings. The static fields instance, rlMain and scrollMenu are rebound in onCreate and onResume,
 * so static helpers act on the page created or resumed most recently.
 */
package com.landavio.demo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apkfuns.jsbridge.JsBridge;
import com.bear.screenshot.ScreenShotTools;
import com.bear.screenshot.model.ScreenBitmap;
import com.bear.screenshot.model.i.IScreenShotCallBack;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.landavio.R;
import com.landavio.demo.ImageLoader;
import com.landavio.demo.JsModule.JsBridgeTools;
import com.landavio.demo.JsModule.JsRegisterMethodUtils;
import com.landavio.demo.Utils.FileUtil;
import com.landavio.demo.Utils.KuangUtil;
import com.landavio.demo.Utils.UserAgentUtil;
import com.landavio.demo.widget.ScrollMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingplusplus.android.Pingpp;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.util.List;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {
	/**
	 * True when this is opened as a separate page. False means a tab page, which loads the stored
	 * home page, shows the full-screen loading background and needs two back presses to exit.
	 */
	private boolean isNew = false;
	private ImageView ivLoad;
	private String url = "";
	private static RelativeLayout rlMain;
	private static ScrollMenu scrollMenu;
	private LinearLayout mError;
	private WebView mWebView;
	private Button mBtnReload;
	/**
	 * Last progress from the Chrome client, from 0 to 100. onPageFinished only finishes the
	 * loading UI when this is exactly 100.
	 */
	private int mProgress = 0;
	private static int liveCurrentStatus;
	private static FrameLayout live;
	private ImageView ivBack;
	private ImageView ivPageClose;
	private JsBridge jsBridge;
	private Toolbar toolbar;
	private TextView tvTitle;
	private boolean hasTitle;
	private String title = "";
	/**
	 * Activity created or resumed most recently. closeWebView and screenShot act on it, so it must
	 * be set before they are called.
	 */
	public static Activity instance;
	/**
	 * Time in milliseconds of the back press that last showed the exit toast. It starts at 0, so
	 * the first press always shows the toast.
	 */
	private Long firstPressedTime = 0L;
	/**
	 * Shared by every instance. When false, the back key skips web history; page code sets it
	 * through setCanGoBack.
	 */
	private static boolean canGoBack = true;

	/**
	 * 监听状态改变
	 */
	public interface onListener {
		void OnListener(Map result, List<LocalMedia> localMedias);
	}

	/**
	 * 监听状态改变
	 */
	public interface onCameraListener {
		void OnCameraListener(Map result, List<String> paths);
	}

	/**
	 * 监听状态改变
	 */
	public interface onPayListener {
		void OnListener(String result);
	}

	private static onListener mListener;
	private static onCameraListener mCameraListener;
	/**
	 * Shared string channel for payment results, picked file paths, recording states and
	 * screenshot paths. The receiver must tell these apart from what it last requested.
	 */
	public static onPayListener mPayListener;

	@Override
	protected void onPause() {
		super.onPause();
		// Nothing is sent when no page-state listener is registered.
		if (KuangUtil.getPageStateChangeListener() != null) {
			KuangUtil.getPageStateChangeListener().onChange("pause");
		}
	}

	public static void setListener(onListener listener) {
		WebViewActivity.mListener = listener;
	}

	public static void setCameraListener(onCameraListener cameraListener) {
		WebViewActivity.mCameraListener = cameraListener;
	}

	public static void setPayListener(onPayListener payListener) {
		WebViewActivity.mPayListener = payListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		WebViewActivity.instance = this;
		AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

		ImmersionBar.with(this).statusBarDarkFont(true) // 状态栏字体是深色
			.fitsSystemWindows(true)
			.navigationBarEnable(false).init();

		// These extras are read before findView, which branches on isNew and hasTitle. url is null
		// when the extra is absent.
		isNew = getIntent().getBooleanExtra("isNew", false);
		url = getIntent().getStringExtra("url");
		hasTitle = getIntent().getBooleanExtra("hasTitle", false);

		// 初始化
		ZoomMediaLoader.getInstance().init(new ImageLoader());
		findView(); // 绑定视图

		// 判断网络
		checkNet();

		// 初始化录音事件
		initRecordEvent();
	}

	// 网络检测
	private void checkNet() {
		// The device counts as offline only when the type value's text is exactly "no" with the
		// quotes. Otherwise the reload repeats the current load, which is also how the retry
		// button loads again.
		if (KuangUtil.getNetworkInfo().get("type").toString().equals("\"no\"")) {
			// 网络未连接

			mError.setVisibility(View.VISIBLE);
		} else {
			// 网络已连接
			mError.setVisibility(View.GONE);
			mWebView.reload();
		}
	}

	/**
	 * Rebinds the static views to this activity's layout, so static helpers such as screenShot
	 * capture the current page.
	 */
	private void initStaticView() {
		WebViewActivity.scrollMenu = findViewById(R.id.scrollMenu);
		WebViewActivity.rlMain = findViewById(R.id.rl_main);
	}

	private void findView() {
		initStaticView();

		// 开启Cookie
		CookieManager.getInstance().setAcceptCookie(true);

		// 加载JsBridge模块
		jsBridge = JsBridge.loadModule();

		// 录音状态初始值
		WebViewActivity.liveCurrentStatus = 3;

		ivLoad = findViewById(R.id.iv_load);
		toolbar = findViewById(R.id.toolbar);
		tvTitle = findViewById(R.id.tv_title);
		ivPageClose = findViewById(R.id.iv_page_close);
		ivBack = findViewById(R.id.iv_back);

		scrollMenu.setOpenHorizontalSlide(true);

		if (isNew) {
			if (hasTitle) {
				// 显示标题topBar
				toolbar.setVisibility(View.VISIBLE);

				title = getIntent().getStringExtra("title");
				String navigationBarColor = getIntent().getStringExtra("navigationBarColor"); // 背景底色
				String titleColor = getIntent().getStringExtra("titleColor"); // 标题颜色

				if (!TextUtils.isEmpty(title)) {
					tvTitle.setText(title);
				}
				if (!TextUtils.isEmpty(navigationBarColor)) {
					// parseColor accepts forms such as "#FFFFFF". Text it cannot parse throws
					// IllegalArgumentException.
					toolbar.setBackgroundColor(Color.parseColor(navigationBarColor));
				}
				if (!TextUtils.isEmpty(titleColor)) {
					tvTitle.setTextColor(Color.parseColor(titleColor));
				}
			} else {
				toolbar.setVisibility(View.GONE);
			}

			ivLoad.setVisibility(View.VISIBLE);

			Glide.with(this).asGif()
				.diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH)
				.load(R.drawable.load).into(ivLoad);
			// New pages show the GIF spinner in place of the background image. Tab pages show the
			// background drawable, which is cleared in onPageFinished or onNewIntent.
			WebViewActivity.rlMain.setBackground(null);
		} else {
			ivLoad.setVisibility(View.GONE);
			WebViewActivity.rlMain.setBackgroundResource(R.drawable.loading);
		}

		mWebView = findViewById(R.id.webview);
		mError = findViewById(R.id.ll_net_err);
		mBtnReload = findViewById(R.id.btn_reload);

		// 返回按钮，左上角
		ivBack.setOnClickListener(view -> {
			// Steps back through web history first and closes the page only when there is no
			// history left.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
		});

		// 关闭按钮，左上角
		ivPageClose.setOnClickListener(view -> {
			finish();
		});

		// 加载失败，点击重试
		mBtnReload.setOnClickListener(view -> {
			checkNet();
		});

		// Tab pages prefer the stored homePage when it is non-empty. For example, a homePage of ""
		// falls through to the intent url.
		if (!isNew && SPUtils.getInstance().getString("homePage").length() > 0) {
			mWebView.loadUrl(SPUtils.getInstance().getString("homePage"));
		} else {
			mWebView.loadUrl(url);
		}

		this.settingWebView(mWebView);
	}

	@Override
	protected void onResume() {
		WebViewActivity.instance = this;
		initStaticView();
		// Points the shared JsBridgeTools at this WebView, so native calls reach the visible page
		// after returning from another one.
		JsBridgeTools.setWebView(mWebView); // 回到本页面时设为当前页面
		super.onResume();

		if (KuangUtil.getPageStateChangeListener() != null) {
			KuangUtil.getPageStateChangeListener().onChange("resume");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	// 传入 WebView
	private void settingWebView(WebView view) {
		// 判断当前手机版本号是否大于等于21
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
			// 开启https和http混合请求
			view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		view.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据
		view.getSettings().setDefaultTextEncodingName("utf-8"); // 设置编码格式

		view.getSettings().setLoadWithOverviewMode(true);

		// 开启缓存和DOM storage API 功能
		view.getSettings().setAppCacheEnabled(true);
		view.getSettings().setDomStorageEnabled(true);

		view.getSettings().setJavaScriptEnabled(true); // 设置支持 JavaScript

		// 获取到项目的默认UA
		String defaultUserAgent = view.getSettings().getUserAgentString();
		// 重新赋值
		view.getSettings().setUserAgentString(defaultUserAgent + " Kuang/" + KuangUtil.kuangVersion);

		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				CrashReport.setJavascriptMonitor(view, true);
				super.onProgressChanged(view, newProgress);
				mProgress = newProgress;

			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
				// JsBridge claims the prompt messages it recognizes and fills in result itself.
				// Returning true suppresses the default prompt dialog, and other prompts get the
				// normal behaviour.
				if (jsBridge.callJsPrompt(message, result)) {
					return true;
				}

				return super.onJsPrompt(view, url, message, defaultValue, result);
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage message) {
				Log.d("JsBridgeDebug", message.message());
				// Returning true marks the message as handled, so it is only logged here.
				return true;
			}
		});

		view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any scheme other than http or https is handed to the system as a VIEW intent. A
				// null url returns false and stays in the WebView.
				if (url != null && (!url.startsWith("http://") && !url.startsWith("https://"))) {
					try {
						// 非http链接交给系统处理
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						view.getContext().startActivity(intent);
						return true;
					} catch (Exception e) {
						Log.i("web", "shouldOverrideUrlLoading Exception:" + e);
					}
					// Still returns true after a failed start, so the WebView does not try to load
					// a scheme it cannot handle.
					return true;
				}
				return false;
			}

			// 证书校验失败时取消加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
				// Cancelling stops this load after a certificate error.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView webView, String s) {
				super.onPageFinished(webView, s);

				// 界面加载完毕
				if (mProgress == 100) {
					ivLoad.setVisibility(View.GONE);
					String webTitle = webView.getTitle();

					// 没有传title
					if (TextUtils.isEmpty(title)) {
						// 设置成网页title
						if (!TextUtils.isEmpty(webTitle)) {
							tvTitle.setText(webTitle);
						}
					}

					// 设置UA
					UserAgentUtil.setUserAgent(WebViewActivity.this, mWebView);
					// 注册Kuang
					JsRegisterMethodUtils.registerKuang(jsBridge, webView);
					WebViewActivity.rlMain.setBackground(null); // 清除原页面loading
					if (mWebView != null) {
						mWebView.setVisibility(View.VISIBLE);
					}
					// isReady runs 1000 ms later on this thread's looper, after registration and
					// after the WebView is made visible.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							JsBridgeTools.isReady();
						}
					}, 1000);
				}
			}
		});
	}

	/**
	 * 回调接收
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The payment result string is read from the pay_result extra.
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			String result = data.getExtras().getString("pay_result");
			// 处理返回值
			if (WebViewActivity.mPayListener != null) {
				WebViewActivity.mPayListener.OnListener(result);
			}
		} else if (requestCode == 1009) {
			if (data != null) {
				// 获取选择器返回的数据
				Uri uri = data.getData();
				String filePath = FileUtil.getFileAbsolutePath(this, uri);

				// 处理返回值
				if (WebViewActivity.mPayListener != null) {
					WebViewActivity.mPayListener.OnListener(filePath);
				}
			}
		} else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
			// Selected media from the picture selector go to onListener with a null map.
			List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
			// 处理返回值
			if (WebViewActivity.mListener != null) {
				WebViewActivity.mListener.OnListener(null, selectListPic);
			}

		} else if (requestCode == 101) {
			List<String> cameraPaths = null;
			if (data != null) {
				cameraPaths = data.getStringArrayListExtra("CAMERA_PATH");
			}

			// 处理返回值
			if (WebViewActivity.mCameraListener != null) {
				WebViewActivity.mCameraListener.OnCameraListener(null, cameraPaths);
			}

		}
	}

	/**
	 * 页面设置返回键是否回退网页历史，"false" 时不回退
	 */
	public static void setCanGoBack(String flag) {
		// Any value other than the exact text "false", null included, enables history back.
		WebViewActivity.canGoBack = !"false".equals(flag);
	}

	public static void closeWebView() {
		// Finishes whichever activity was stored in instance last.
		WebViewActivity.instance.finish();
	}

	private void initRecordEvent() {
		// Installs one listener on the shared RecordManager, so the last activity to call this
		// replaces any earlier one. States go to mPayListener as "pause", "recording", "stop" or
		// "failed".
		RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
			@Override
			public void onStateChange(RecordHelper.RecordState state) {
				switch (state) {
					case PAUSE:
						if (WebViewActivity.mPayListener != null) {
							WebViewActivity.mPayListener.OnListener("pause");
						}
						break;
					case RECORDING:
						if (WebViewActivity.mPayListener != null) {
							WebViewActivity.mPayListener.OnListener("recording");
						}
						break;
					case STOP:
						if (WebViewActivity.mPayListener != null) {
							WebViewActivity.mPayListener.OnListener("stop");
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onError(String error) {
				if (WebViewActivity.mPayListener != null) {
					WebViewActivity.mPayListener.OnListener("failed");
				}
			}
		});

	}

	/**
	 * 保存当前界面到本地
	 */
	public static void screenShot() {
		// Captures rlMain of the current instance. When the capture finishes, the saved file path
		// is passed to mPayListener.
		ScreenShotTools.Companion.getInstance().takeCapture(WebViewActivity.instance, WebViewActivity.rlMain, new IScreenShotCallBack() {
			@Override
			public void onResult(ScreenBitmap screenBitmap) {
				Log.d("看看", screenBitmap.getFilePath());

				if (WebViewActivity.mPayListener != null) {
					// 处理返回值
					WebViewActivity.mPayListener.OnListener(screenBitmap.getFilePath());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// Loads empty content and clears history before the WebView is detached and destroyed.
			// Setting it to null makes the later null checks skip it.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.clearHistory();

			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}

		// 释放JsBridge
		jsBridge.release();

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		// With canGoBack true and history present, back only navigates the page. Otherwise the
		// exit rules below apply.
		if (canGoBack && mWebView.canGoBack()) { // 优先处理web界面返回事件
			mWebView.goBack();
			return;
		}

		// 非新界面，即是tab界面
		if (!isNew) {
			long secondPressedTime = System.currentTimeMillis();

			// 如果第二次返回离第一次返回小于2000毫秒，那么执行退出
			// 即是按系统返回按钮两次就退出APP
			if (secondPressedTime - firstPressedTime < 2000) {
				super.onBackPressed();
			} else {
				firstPressedTime = secondPressedTime;
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent); // 重新应用新的 Intent，否则使用 getIntent() 的地方拿不到新的值
		// When an existing instance receives a new intent, this clears the tab loading background
		// and shows the WebView. The page is not reloaded.
		WebViewActivity.rlMain.setBackground(null); // 清除原界面loading
		if (mWebView != null) {
			mWebView.setVisibility(View.VISIBLE);
		}

	}
}
