/*
 * Opens a shopping link in a WebView and, where it can, sends the shopper on to a native app
 * instead of the page. onCreate reads the link, a baichuanFlag switch and a trace code from the
 * intent extras, then loads the link. mWebViewClient intercepts every navigation and does one of
 * three things: opens an item by its id, relaunches the link in the installed store app, or keeps
 * the link in the WebView. MyWebChromeClient drives the progress dialog. A GestureDetector fed
 * from onTouch shows or hides the bottom web bar on vertical swipes.
 */
package com.dorratec.bigou67.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.ui.dialog.CustomProgressDialog;
import com.dorratec.bigou67.util.StringUtil;
import com.dorratec.bigou67.util.UserInfoUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebJumpActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        GestureDetector.OnGestureListener {
    WebView mWebView;
    private ImageView mBackWard, mForward, mRefresh;
    /**
     * Request code for the store-app launch; onActivityResult does not check it, so any result
     * closes this screen.
     */
    private int backActionFlag = 0x01;

    // 网络异常页
    String errorHtml = "<html><body>系统忙碌，请稍后重试!</body></html>";

    // 进度条
    private CustomProgressDialog load;

    /**
     * Allows at most one hand-off to the store app per visit: set just before the first link
     * loads, cleared once a hand-off is tried or a result comes back.
     */
    private boolean jumpFlag = false;
    private String jumpTaoClientUrl = "";

    // mWebView 滚动监听
    private GestureDetector mGestureDetector = null;

    private View webBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initviews();
        setTitleAndBackListener("返利模式购买", this);
        // The dialog is created before loadUrl below because the chrome client set in initviews
        // calls showPd and closePd as soon as progress is reported.
        getprogress();
        // Each extra is optional; without them the link stays empty, baichuanFlag stays 0 and
        // traceCode stays empty, so every navigation takes the plain-link branch.
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("jumpTaoClientUrl")) {
            jumpTaoClientUrl = b.getString("jumpTaoClientUrl");
        }
        
        if (b != null && b.containsKey("baichuanFlag")) {
        	baichuanFlag = b.getInt("baichuanFlag");
        }
        
        if (b != null && b.containsKey("traceCode")) {
        	traceCode = b.getString("traceCode");
        }
        
        jumpFlag = true;
        mWebView.loadUrl(jumpTaoClientUrl);
    }
    
    private int baichuanFlag;
	private String traceCode = "";
	private String numIid = "";

    /**
     * Reports whether a package is installed by asking the PackageManager for its ApplicationInfo;
     * a null or empty name returns false without a lookup, and NameNotFoundException becomes
     * false.
     */
    public static boolean checkAPP(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        /**
         * 显示网页加载
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Below 100 the dialog text shows the percentage, e.g. 42 shows the loading text
            // followed by 42%; reaching 100 dismisses the dialog.
            if (newProgress < 100) {
                String progress = newProgress + "%";
                showPd("正在加载" + progress);
            } else {
                closePd();
            }
        }
    }

    /**
     * 关闭进度条
     */
    public void closePd() {
        // Skips the dismiss while the activity is finishing, so no dialog call is made on a window
        // that is going away.
        if (this.isFinishing()) {

        } else {
            load.dismiss();
        }

    }

    /**
     * 获取进度条
     */
    public void getprogress() {
        load = new CustomProgressDialog(this, R.style.MyDialog);
    }

    public void initviews() {
        mWebView = (WebView) this.findViewById(R.id.web_news);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 背景透明
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setOnTouchListener(this);
        // The detector only sees the events that onTouch passes in, and this activity receives its
        // callbacks, mainly onScroll.
        mGestureDetector = new GestureDetector(this);

        mBackWard = (ImageView) findViewById(R.id.back_web);
        mForward = (ImageView) findViewById(R.id.forward_web);
        mRefresh = (ImageView) findViewById(R.id.refresh_web);
        mRefresh.setOnClickListener(this);
        mForward.setOnClickListener(this);
        mBackWard.setOnClickListener(this);
        webBarView = findViewById(R.id.web_lin);
        // An alpha of 150 out of 255 leaves the bar background partly see-through over the page.
        webBarView.getBackground().setAlpha(150);
        
        mWebView.setWebChromeClient(new MyWebChromeClient());

    }

    // titlebar,actionbar
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.onBackPressed();
                break;
            case R.id.back_web:
                mWebView.goBack();
                break;
            case R.id.forward_web:
                mWebView.goForward();
                break;
            case R.id.refresh_web:
                mWebView.reload();
                break;
        }
    }

    // 淘宝客部分
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            mBackWard.setEnabled(view.canGoBack());
            mForward.setEnabled(view.canGoForward());
            closePd();//视图加载完毕  去遮罩
            mRefresh.setImageResource(R.drawable.img_web_refresh);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mBackWard.setEnabled(view.canGoBack());
            mForward.setEnabled(view.canGoForward());
            // While a page loads, the refresh button shows the cancel image; onPageFinished
            // restores the refresh image.
            mRefresh.setImageResource(R.drawable.img_web_cancel);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("url", url);
            
            // The item-id route needs both baichuanFlag equal to 1 from the extras and the stored
            // user setting.
            if(baichuanFlag == 1 && UserInfoUtil.getBaichuanFlag()){
        		// 从链接中提取商品 id
        		numIid = "";
        		// Matches a URL-encoded id= followed by digits and an encoded &, e.g.
        		// ...id%3D12345%26... yields 12345; the second pattern covers an id at the very
        		// end with no trailing %26.
        		Pattern pattern = Pattern.compile("id%3D(\\d+)%26");
        		Matcher matcher = pattern.matcher(url);
        		if(matcher.find()){
        			numIid = matcher.group(1);
        		}
        		else{
        			Pattern pattern1 = Pattern.compile("id%3D(\\d+)");
            		Matcher matcher1 = pattern1.matcher(url);
            		if(matcher1.find()){
            			numIid = matcher1.group(1);
            		}
        		}
        		
                // When an id is found the page is not loaded; the id and traceCode go to
                // showTaokeItemDetailByItemId instead.
                if(StringUtil.isNotEmpty(numIid)){
    		    	showTaokeItemDetailByItemId(Long.parseLong(numIid), traceCode);
    		    }
                else{
	                view.loadUrl(url);
	            }
        	}
            else{
	            // A hand-off needs three things: the URL must start with one of the two mobile
	            // store hosts, contain the fixed marker string after position 0, and find jumpFlag
	            // still set.
	            if ((StringUtil.indexOf(url,"http://detail.m.tmall.com") == 0 || StringUtil.indexOf(url,
	                    "http://h5.m.taobao.com") == 0)
	                    && StringUtil.indexOf(url,"mm_34177456") > 0 && jumpFlag) {
	                Intent intent_tb = new Intent(Intent.ACTION_VIEW, null);
	                intent_tb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                intent_tb.setData(Uri.parse(StringUtil.replaceOnce(url, "http://", "taobao://")));
	                try {
	                    // Cleared before the launch, so later links in this visit stay in the
	                    // WebView even if the launch fails.
	                    jumpFlag = false;
	                    // Drops the WebView's back/forward list at the point of the hand-off.
	                    view.clearHistory();
	                    // Without the app installed, or if starting it throws, the same http link
	                    // loads in the WebView instead.
	                    if (checkAPP(WebJumpActivity.this, "com.taobao.taobao")) {
	                        startActivityForResult(intent_tb, backActionFlag);
	                    } else {
	                        view.loadUrl(url);
	                    }
	                } catch (Exception e) {
	                    view.loadUrl(url);
	                }
	            } else {
	                view.loadUrl(url);
	            }
            }

            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            mBackWard.setEnabled(view.canGoBack());
            mForward.setEnabled(view.canGoForward());
        }

        public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
            // 新增错误页面
            if (errCode != WebViewClient.ERROR_UNKNOWN) {
                // Any error code other than ERROR_UNKNOWN replaces the page with the fixed busy
                // message; ERROR_UNKNOWN leaves the page as it is.
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
            }
        }
    };

    /**
     * 显示进度条
     */
    public void showPd() {
        if (this.isFinishing()) {

        } else {

            load.show(null);
        }

    }

    /**
     * 显示进度条
     *
     * @param titleid
     */
    public void showPd(String titleid) {
        if (this.isFinishing()) {

        } else {

            load.show(titleid);
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // e1 is where the gesture began and e2 the current point. A finger that moves up by more
        // than 50 px, e.g. from y=400 to y=320, shows the bar, and one that moves down by more
        // than 50 px hides it. The step also needs some horizontal movement.
        if ((e1.getY() - e2.getY() > 50) && Math.abs(distanceX) > 0) {
        	webBarView.setVisibility(View.VISIBLE);
        }

        if ((e2.getY() - e1.getY() > 50) && Math.abs(distanceX) > 0) {
        	webBarView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's answer is returned, and every listener here returns false, so the WebView
        // keeps receiving touches for its own scrolling.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the store app, whatever its codes, ends this screen through
        // onBackPressed.
        jumpFlag = false;
        this.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
