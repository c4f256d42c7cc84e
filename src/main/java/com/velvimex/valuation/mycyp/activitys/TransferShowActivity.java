/*
 * Screen for paying an order by transfer. It shows the payee's company details and the amount due,
 * lets the user attach an image and then submits it. onCreate sets the layout and reads orderId,
 * Model and ationMode from the launching intent in init; it then asks TransferShowPresenter for
 * the payee data. The presenter answers through showTransferInfo and showImageResult. Camera and
 * album results come back through onActivityResult and are forwarded to the presenter.
 * startTransferShowActivity packs the three extras this screen reads.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBaseMVPActivity;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.mycyp.bean.TransferShowGetCompanyInfoBean;
import com.velvimex.valuation.mycyp.mvp.ITransferShowView;
import com.velvimex.valuation.mycyp.mvp.TransferShowPresenter;
import com.velvimex.valuation.mycyp.utils.ActivityCollector;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TransferShowActivity extends CYPBaseMVPActivity<ITransferShowView, TransferShowPresenter> implements View.OnClickListener, ITransferShowView {

    private String orderId;
    private String Model;
    private String ationMode;
    @ViewInject(id = R.id.iv_mycyp_back)
    ImageView mCypBack;
    @ViewInject(id = R.id.tv_title_c)
    TextView mTvtitle;
    @ViewInject(id = R.id.fl_message_id)
    FrameLayout flMessage;
    @ViewInject(id = R.id.transfer_show_not_paid_money_tv)
    TextView transfer_show_not_paid_money_tv;      //待支付金额
    @ViewInject(id = R.id.transfer_show_company_name_tv)
    TextView transfer_show_company_name_tv;      //收款方公司名称
    @ViewInject(id = R.id.transfer_show_company_bankname_tv)
    TextView transfer_show_company_bankname_tv;      //收款方公司银行账户名称
    @ViewInject(id = R.id.transfer_show_company_cardnum_tv)
    TextView transfer_show_company_cardnum_tv;      //收款方银行卡号
    @ViewInject(id = R.id.transfer_show_car_name_tv)
    TextView transfer_show_car_name_tv;      //服务车名称
    @ViewInject(id = R.id.transfer_show_orderid_tv)
    TextView transfer_show_orderid_tv;      //转账订单ID
    @ViewInject(id = R.id.transfer_show_commit_tv)
    TextView transfer_show_commit_tv;      //提交
    @ViewInject(id = R.id.transfer_show_tips_tv)
    TextView transfer_show_tips_tv;   //提示
    @ViewInject(id = R.id.transfer_show_updata_img_iv)
    ImageView transfer_show_updata_img_iv;      //上传图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CYPLogger.i("transfer", "onCreate");
        // 隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.transfer_show_layout);
        init();
        // Must follow init, because init reads orderId from the intent; called earlier, this would
        // request data for a null id.
        presenter.getTransferShowData(orderId);
        setOnClickListener();
    }

    private void init() {
        ActivityCollector.addActivity(this);
        mTvtitle.setText("收银台");
        // The tip is HTML so its key phrases render in #ff6600, the same orange the commit button
        // takes once an image is shown.
        transfer_show_tips_tv.setText(Html.fromHtml("请您注意<font color='#ff6600'>转账金额</font>与<font color='#ff6600'>待付金额</font>保持一致，<font color='#ff6600'>转账金额</font>与<font color='#ff6600'>收款方</font>信息清晰可见。"));
        // An extra missing from the intent reads as null, and TextView shows null as empty text.
        orderId = getIntent().getStringExtra("orderId");
        Model = getIntent().getStringExtra("Model");
        ationMode = getIntent().getStringExtra("ationMode");
        transfer_show_orderid_tv.setText(orderId);
        transfer_show_car_name_tv.setText(Model);
        // Lets the presenter prepare its media handling before onCreate attaches the click
        // listeners.
        presenter.initMediaView();
    }

    private void setOnClickListener() {
        mCypBack.setOnClickListener(this);
        transfer_show_updata_img_iv.setOnClickListener(this);
        transfer_show_commit_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_mycyp_back:
                finish();
                break;
            case R.id.transfer_show_updata_img_iv://点击上传图片
                // Hands the preview image view to the presenter, which decides how the picture is
                // obtained.
                presenter.setTransferImg(transfer_show_updata_img_iv);
                break;
            case R.id.transfer_show_commit_tv://上传  提交
                // Submits with the order id and ationMode taken from the launching intent.
                presenter.upLoadPhoto(orderId, ationMode);
                break;
        }
    }

    //拍照、相册回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CYPLogger.i("transfer", "onActivityResult");
        // Code 10061 goes to takePhotoResult without using data. Code 10062 is forwarded only when
        // data carries a Uri, so a return with no data leaves the preview unchanged. Other codes
        // are ignored.
        switch (requestCode) {
            case 10061:
                presenter.takePhotoResult();
                break;
            case 10062:
                if (data != null)
                    if (data.getData() != null) {
                        presenter.selectPhotoResult(data);
                    }
                break;
        }
    }

    //显示收款方转账信息
    @Override
    public void showTransferInfo(TransferShowGetCompanyInfoBean.DataBean bean) {


        // getPayMoney must hold a whole number in int range, or Integer.valueOf throws. "%,d"
        // groups the digits, so "12345" shows as ￥12,345 in a locale that uses commas.
        transfer_show_not_paid_money_tv.setText("￥" + String.format("%,d", Integer.valueOf(bean.getPayMoney()))); // 待付金额
        transfer_show_company_name_tv.setText(bean.getCompanyName());// 公司名称
        transfer_show_company_bankname_tv.setText(bean.getCompanyBank());// 户名
        transfer_show_company_cardnum_tv.setText(bean.getCompanyCard());// 银行卡号
    }

    @Override
    public void showImageResult(Bitmap bitmap) {
        // A bitmap shows the chosen image and turns the commit button orange. Null restores the
        // placeholder image but leaves the button colour as it was.
        if (bitmap != null) {
            transfer_show_updata_img_iv.setImageBitmap(bitmap);
            transfer_show_commit_tv.setBackgroundColor(getResources().getColor(R.color.orange_ff6600));
        } else {
            transfer_show_updata_img_iv.setImageResource(R.mipmap.transfer_show_updata_img);
        }
    }

    @Override
    public TransferShowPresenter initPresenter() {
        // Creates the presenter with this activity as its view.
        return new TransferShowPresenter(this);
    }

    /**
     * The extra keys here must match the ones init reads.
     */
    public static void startTransferShowActivity(Activity activity, String orderId, String Model, String ationMode) {
        Intent intent = new Intent(activity, TransferShowActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("Model", Model);
        intent.putExtra("ationMode", ationMode);
        activity.startActivity(intent);
    }
}
