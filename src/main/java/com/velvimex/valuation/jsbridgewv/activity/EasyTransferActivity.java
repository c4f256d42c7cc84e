package com.velvimex.valuation.jsbridgewv.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.valuation.R;

/**
 * 通用 H5 页面: 承载 EasyTransferFragment, 页面参数(url, isShowToolBar, h5showloading ...)原样交给它
 */
@Route(path = "/webview/cypwv")
public class EasyTransferActivity extends FragmentActivity {

    @Autowired
    String url;

    private EasyTransferFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_transfer_host);
        ARouter.getInstance().inject(this);
        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            arguments.putString("url", url);
            fragment = new EasyTransferFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.easy_transfer_content, fragment).commit();
        } else {
            fragment = (EasyTransferFragment) getSupportFragmentManager().findFragmentById(R.id.easy_transfer_content);
        }
    }

    /**
     * 打开 H5 页面: isShowToolBar 显示标题栏, h5showloading 显示 H5 的 Loading, myfragment 从"我的"页面打开
     */
    public static void startEasyTransferActivity(Activity activity, String url, boolean isShowToolBar,
                                                 boolean h5showloading, boolean myfragment) {
        Intent intent = new Intent(activity, EasyTransferActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isShowToolBar", isShowToolBar);
        bundle.putBoolean("h5showloading", h5showloading);
        bundle.putBoolean("myfragment", myfragment);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 把选中的图片交给 H5 (null 表示未选择)
     */
    public void setImageToH5(Uri result) {
        fragment.setImageToH5(result);
    }
}
