/*
 * Connects OnlinePaymentActivity's views and handlers. The constructor finds each required view in
 * source, casts it into the activity's field, and attaches listeners that forward to
 * onCheckChanged for the three checkboxes or to OnClick for the three rows and the back, confirm
 * and rule buttons. Every view that receives a listener is also kept in one of this class's view
 * fields so unbind can detach it later. unbind lets the base binding release its part, then nulls
 * each activity field and removes each listener.
 */
package com.velvimex.valuation.servicehall.mvpactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * The type parameter lets the binding accept the activity or a subclass; fields are written
 * through target directly, so they need package or wider access.
 */
public class OnlinePaymentActivity_ViewBinding<T extends OnlinePaymentActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these nine fields holds one view that got a listener, so unbind can remove exactly
   * those listeners; all are null after unbind.
   */
  private View view2131691039;
  private View view2131691036;
  private View view2131691031;
  private View view2131691035;
  private View view2131689794;
  private View view2131689793;
  private View view2131689664;
  private View view2131691032;
  private View view2131691028;

  @UiThread
  public OnlinePaymentActivity_ViewBinding(final T target, View source) {
    // The base binding handles the superclass's views before this class binds its own.
    super(target, source);

    View view;
    // If the id is missing or the view has another type, the lookup throws IllegalStateException
    // naming the quoted field, so the screen fails fast at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.onlinePaymentTvMoney = Utils.findRequiredViewAsType(source, R.id.online_payment_tv_money, "field 'onlinePaymentTvMoney'", TextView.class);
    target.tvPreferentialAmount = Utils.findRequiredViewAsType(source, R.id.tv_preferential_amount, "field 'tvPreferentialAmount'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.payWechatIv = Utils.findRequiredViewAsType(source, R.id.pay_wechat_iv, "field 'payWechatIv'", ImageView.class);
    target.payWechatDescribeTv = Utils.findRequiredViewAsType(source, R.id.pay_wechat_describe_tv, "field 'payWechatDescribeTv'", TextView.class);
    // The view is found and cast in two steps because the same reference is needed both for the
    // field and for the listener kept for unbind.
    view = Utils.findRequiredView(source, R.id.pay_wechat_cb, "field 'payWechatCb' and method 'onCheckChanged'");
    target.payWechatCb = Utils.castView(view, R.id.pay_wechat_cb, "field 'payWechatCb'", CheckBox.class);
    view2131691039 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // This fires for programmatic setChecked calls too, which the activity's check methods
        // rely on to keep only one box checked.
        target.onCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_rl, "field 'wechatRl' and method 'OnClick'");
    target.wechatRl = Utils.castView(view, R.id.wechat_rl, "field 'wechatRl'", RelativeLayout.class);
    view2131691036 = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, and that
    // gate is shared by every such listener, so one quick tap on a second view can be ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.payAlipayIv = Utils.findRequiredViewAsType(source, R.id.pay_alipay_iv, "field 'payAlipayIv'", ImageView.class);
    target.payAlipayDescribeTv = Utils.findRequiredViewAsType(source, R.id.pay_alipay_describe_tv, "field 'payAlipayDescribeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_alipay_cb, "field 'payAlipayCb' and method 'onCheckChanged'");
    target.payAlipayCb = Utils.castView(view, R.id.pay_alipay_cb, "field 'payAlipayCb'", CheckBox.class);
    view2131691031 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    // The alipay row follows the same lookup, cast, store and listen order as the wechat row
    // above.
    view = Utils.findRequiredView(source, R.id.alipay_rl, "field 'alipayRl' and method 'OnClick'");
    target.alipayRl = Utils.castView(view, R.id.alipay_rl, "field 'alipayRl'", RelativeLayout.class);
    view2131691028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.payGoldIv = Utils.findRequiredViewAsType(source, R.id.pay_gold_iv, "field 'payGoldIv'", ImageView.class);
    target.payGoldDescribeTv = Utils.findRequiredViewAsType(source, R.id.pay_gold_describe_tv, "field 'payGoldDescribeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_gold_cb, "field 'payGoldCb' and method 'onCheckChanged'");
    target.payGoldCb = Utils.castView(view, R.id.pay_gold_cb, "field 'payGoldCb'", CheckBox.class);
    view2131691035 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    // The gold row gets a listener here even if showInfo later makes it unclickable; clickability
    // is managed only by the activity.
    view = Utils.findRequiredView(source, R.id.gold_rl, "field 'goldRl' and method 'OnClick'");
    target.goldRl = Utils.castView(view, R.id.gold_rl, "field 'goldRl'", RelativeLayout.class);
    view2131691032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back, confirm and rule views have no activity field, so only the listener and the
    // reference needed for unbind are kept.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    view2131689664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_payment_ll_use, "method 'OnClick'");
    view2131689794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_payment_layout_userule, "method 'OnClick'");
    view2131689793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local keeps a reference to the activity for the assignments below, independent of what
    // the base unbind does with its own state.
    T target = this.target;

    super.unbind();
    // After these assignments any activity method that touches a view, such as a late showPayInfo,
    // must not run.
    target.tvTitle = null;
    target.onlinePaymentTvMoney = null;
    target.tvPreferentialAmount = null;
    target.tvPayMoney = null;
    target.payWechatIv = null;
    target.payWechatDescribeTv = null;
    target.payWechatCb = null;
    target.wechatRl = null;
    target.payAlipayIv = null;
    target.payAlipayDescribeTv = null;
    target.payAlipayCb = null;
    target.alipayRl = null;
    target.payGoldIv = null;
    target.payGoldDescribeTv = null;
    target.payGoldCb = null;
    target.goldRl = null;

    ((CompoundButton) view2131691039).setOnCheckedChangeListener(null);
    // The checkbox listeners are removed first so no check event can reach the activity after
    // unbind.
    view2131691039 = null;
    // Click listeners are cleared the same way, so none of the nine stored views keeps a handler
    // that refers to target.
    view2131691036.setOnClickListener(null);
    view2131691036 = null;
    ((CompoundButton) view2131691031).setOnCheckedChangeListener(null);
    view2131691031 = null;
    view2131691028.setOnClickListener(null);
    view2131691028 = null;
    ((CompoundButton) view2131691035).setOnCheckedChangeListener(null);
    view2131691035 = null;
    view2131691032.setOnClickListener(null);
    view2131691032 = null;
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689793.setOnClickListener(null);
    view2131689793 = null;
  }
}
