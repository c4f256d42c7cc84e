/*
 * Base activity for pages that show a JsBridge web view under the toolbar. init sets up the bridge
 * web view with a default handler, a bridge client, JavaScript and DOM storage turned on and mixed
 * content blocked, and it also sets up back navigation. Subclasses then register handlers and call
 * setUrl. The hardware back key and the toolbar's left button both step back through web history
 * before the page closes.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;

/**
 * 车辆档案的 JsBridge 网页基类: 标题栏 + 桥接网页。
 * 子类在 init() 中先调用 super.init(), 再用 JsBridgeWebView.registerHandler 注册方法, setUrl 加载网页。
 */
public class ArchivesBaseJsBridgeActivity extends BaseActivity {

    @BindView(R.id.JsBridgeWebView)
    protected BridgeWebView JsBridgeWebView;

    @Override
    protected int bindLayoutID() {
        // The layout must contain R.id.JsBridgeWebView, which the bound field expects.
        return R.layout.check_activity_archives_js_bridge;
    }

    @Override
    protected void init() {
        // A subclass overriding init must call super.init first, so the web view is set up before
        // handlers are registered or a URL is loaded.
        initJsBridgeWebView();
    }

    private void initJsBridgeWebView() {
        // Messages from the page that name no registered handler go to DefaultHandler.
        JsBridgeWebView.setDefaultHandler(new DefaultHandler());
        // The bridge relies on this client; a later setWebViewClient call would replace it.
        JsBridgeWebView.setWebViewClient(new BridgeWebViewClient(JsBridgeWebView));
        WebSettings settings = JsBridgeWebView.getSettings();
        //开启JavaScript支持和 DOM storage API
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //禁止混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, so older devices skip the call.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //返回键先在网页内后退
        JsBridgeWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // This listener runs only while the web view has focus. Acting on ACTION_DOWN
                // alone moves back one page per press, not once for the press and again for the
                // release. Returning false lets the activity handle back as usual once there is no
                // history left.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && JsBridgeWebView.canGoBack()) {
                    JsBridgeWebView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 加载网页
     */
    public void setUrl(String url) {
        // Call this after init, so the page loads with the bridge settings already applied.
        JsBridgeWebView.loadUrl(url);
    }

    /**
     * 标题栏左侧: 网页能后退时后退, 否则关闭页面
     */
    @Override
    protected void onClickToolbarLeft() {
        // Tapping the toolbar's left button steps back one page in the web view for each tap, and
        // closes the activity only when there is no web history left.
        if (JsBridgeWebView.canGoBack()) {
            JsBridgeWebView.goBack();
        } else {
            finish();
        }
    }
}
