/*
 * Shows a brand picker: an expandable list of every brand, an alphabet side bar for jumping
 * through it, and a header of hot-brand tiles laid out in a flow. init builds the views first and
 * then requests the brand data. The success callback hands the full brand list to the adapter,
 * rebuilds the hot-brand tiles and opens every group. Tapping a tile starts CarSeriasActivity with
 * the brand's id, name and logo URI, then closes this screen. The lifecycle overrides at the
 * bottom report each callback to the NBS instrumentation before or around the normal Activity
 * call.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.CharacterParser;
import com.velvimex.cypcloudcheck.basecomponents.utils.PinyinComparator2;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.FlowLayout;
import com.velvimex.cypcloudcheck.basecomponents.view.SideBar;
import com.velvimex.cypcloudcheck.checks.adapter.HotAddressExpandableListViewaAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandAllBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class HotbrandsActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * ListView对象    contact_expandableListView
     */
    private ExpandableListView expandableListView_one;
    /**
     * Flow container inside the list header view; sethotsize clears it and then adds one tile per
     * hot brand.
     */
    private FlowLayout hotflow;
    private PinyinComparator2 pinyinComparator;
    private HotAddressExpandableListViewaAdapter adapter;
    private SideBar sideBar;
    private TextView dialog;
    private TextView cur_tv_city;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    private RelativeLayout have_data;
    LinearLayout nodata_view;
    TextView nodataTv, nodataHint;
    ImageView nodataImg;
    private View viewStub;
    private RelativeLayout hotsiteflow;
    private RecyclerView  contact_number_recycleview;
    private EditText contact_item_edit;
    private RelativeLayout contacts_title_rl;
    private RelativeLayout contact_buttom_group_select_ll, contacts_result_ll;
    private TextView contact_title;
    private TextView testbutton;
    private TextView gotowechat;
    private boolean isGroup;
    private String groupTitle = "群组";
    private String user_url;
    String cmd;
    private String user_name;
    private String targetId;
    private List<BrandAllBean.DataBean.BrandListBean> mSortList;
    List<BrandAllBean.DataBean.HotBrandsBean> mHotSortList;
    private String ids;
    /**
     * This field and contactTitleBack are filled in by HotbrandsActivity_ViewBinding, so they must
     * be bound before initView attaches the back click listener.
     */
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.contact_title_back)
    LinearLayout contactTitleBack;

    // 回车键收起软键盘
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                handled = true;
            }
            return handled;
        }
    };

    @Override
    protected void init() {
        // initView must run before requeserver, because the response callback writes into adapter,
        // expandableListView_one and hotflow.
        initView();
        requeserver();
        setToolBarVisible(false);
    }

    @Override
    protected void statuEdit() {
        // The title bar is 50 dp tall and is pushed down by calculheight() as its top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(HotbrandsActivity.this, 50));
        layoutParams.setMargins(0, calculheight(), 0, 0);
        contacts_title_rl.setLayoutParams(layoutParams);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_hotadress;
    }

    protected void initView() {

        sideBar = (SideBar) findViewById(R.id.sidrbar1);
        contacts_title_rl = (RelativeLayout) findViewById(R.id.contacts_title_rl);
        LayoutInflater inflater = getLayoutInflater();
        // The header is inflated with no parent, so it has no parent layout params; it is attached
        // only later as the list header.
        View headview = inflater.inflate(R.layout.hotaddress_headview, null);
        hotflow = (FlowLayout) headview.findViewById(R.id.fl_hotcitys);

        dialog = (TextView) findViewById(R.id.dialog);
        // The side bar is given the dialog TextView it should use while a letter is touched.
        sideBar.setTextView(dialog);

        /*双层listview*/
        expandableListView_one = (ExpandableListView) findViewById(R.id.contact_expandableListView);
        adapter = new HotAddressExpandableListViewaAdapter(this, mSortList, this, expandableListView_one);
        // Added before setAdapter, which older ListView versions require for header views to be
        // accepted.
        expandableListView_one.addHeaderView(headview);
        expandableListView_one.setAdapter(adapter);

        if (mSortList == null) {
            mSortList = new ArrayList<>();
        }
        if(mHotSortList == null){
            mHotSortList=new ArrayList<>();
        }

        // Only the first character of the touched letter is used. For example, "B" becomes
        // getPositionForSection('B'). A result of -1 means no section starts with that letter, so
        // the list is left where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    expandableListView_one.setSelection(position);

                }

            }
        });

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator2();
        // The back button simply finishes the activity; the NBS enter/exit calls bracket the click
        // for tracing.
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                HotbrandsActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    /**
     * Reverses showDefaultView: hides the stub and the empty-state view, then brings the data
     * layout back. Each view is null-checked, so this is harmless before the stub was ever
     * inflated.
     */
    private void hideDefault() {
        if (viewStub != null) {
            viewStub.setVisibility(View.GONE);
        }

        if (nodata_view != null) {
            nodata_view.setVisibility(View.GONE);
        }
        // have_data may not be set, so it is only shown again when it exists.
        if (have_data != null && have_data.getVisibility() == View.GONE) {
            have_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first call the stub is inflated and kept in viewStub; later calls only make it
     * visible again. The action button is shown only when btn is non-empty, and the data layout is
     * swapped for the empty-state view.
     */
    private void showDefaultView(int img, int alert, String btn) {
        if (viewStub == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.app_activity_contacts_new_viewstub);
            viewStub = vs.inflate();
            nodataTv.setOnClickListener((View.OnClickListener) this);
        } else {
            viewStub.setVisibility(View.VISIBLE);
        }
        nodataImg.setBackgroundResource(img);
        nodataHint.setText(alert);
        if (TextUtils.isEmpty(btn)) {
            nodataTv.setVisibility(View.GONE);
        } else {
            nodataTv.setVisibility(View.VISIBLE);
        }
        have_data.setVisibility(View.GONE);
        nodata_view.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing while offline. When connected, it clears any empty state and fetches the brands
     * again.
     */
    public void setNetWorkShow() {
        if (NetUtil.isNetworkConnected()) {
            hideDefault();
            requeserver();
        }
    }

    private void requeserver() {
        // GET with no parameters and no loading indicator.
        RetrofitClinetImpl.getInstance(HotbrandsActivity.this).setRetrofitLoading(false).newRetrofitClient().executeGet("OpenPlatform/QueryAllBrand", new HashMap<String, Object>(), new CoreRetrofitClient.ResponseCallBack<BrandAllBean>() {
            @Override
            public void onSucceess(BrandAllBean garageListItems) {
                // A null response or null data is ignored, and the list keeps whatever it showed
                // before.
                if (garageListItems != null && garageListItems.getData() != null) {
                    List<BrandAllBean.DataBean.BrandListBean> contactList = garageListItems.getData().getBrandList();
                    List<BrandAllBean.DataBean.HotBrandsBean> hot_sites = garageListItems.getData().getHotBrands();
                    adapter.updateListView((List<BrandAllBean.DataBean.BrandListBean>) contactList);
                    sethotsize(hot_sites);
                    // Opens groups 0 to n-1, where n is the brand list size, so each group is
                    // shown expanded after loading.
                    for (int i = 0; i < contactList.size(); i++) {
                        expandableListView_one.expandGroup(i);
                    }
                }

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

    }

    /**
     * 设置热门品牌
     *
     * @param hot_sites
     */
    private void sethotsize(List<BrandAllBean.DataBean.HotBrandsBean> hot_sites) {
        // A non-empty list rebuilds the tiles. Old tiles are removed first, so repeated loads do
        // not stack duplicates. A null or empty list instead removes hotsiteflow from
        // contacts_result_ll, when that layout is set.
        if (hot_sites != null && hot_sites.size() != 0) {
            hotflow.removeAllViews();
            for (final BrandAllBean.DataBean.HotBrandsBean hotsite : hot_sites) {
                // Each tile is 74x74 dp, with 14 dp left and right margins, an 8 dp top margin and
                // no bottom margin.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(SystemUtils.dip2Px(HotbrandsActivity.this, 74), SystemUtils.dip2Px(HotbrandsActivity.this, 74));
                lp2.setMargins(SystemUtils.dip2Px(HotbrandsActivity.this, 14), SystemUtils.dip2Px(HotbrandsActivity.this, 8), SystemUtils.dip2Px(HotbrandsActivity.this, 14), 0);
                LinearLayout tv = (LinearLayout) getLayoutInflater().inflate(R.layout.brand_hot_item, null);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // brandId is turned into a String by concatenation (12 becomes "12"). The
                        // picker finishes after starting the series screen, so back does not
                        // return to it.
                        startActivity(new Intent(HotbrandsActivity.this, CarSeriasActivity.class).putExtra("brandId", hotsite.getBrandId()+"").putExtra("brandname", hotsite.getBrandName()).putExtra("imgfirsturl", hotsite.getLogoImageUri()));
                                finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                tv.setLayoutParams(lp2);
                ImageView img = (ImageView) tv.findViewById(R.id.iv_hot_brand_item_img);
                TextView name = (TextView) tv.findViewById(R.id.tv_hot_brand_item_name);
                // The logo URI is handed to ImageHelper to load into the tile's image view.
                ImageHelper.getInstance().load(hotsite.getLogoImageUri(), img);
                name.setText(hotsite.getBrandName());
                hotflow.addView(tv);
            }
        } else if (contacts_result_ll != null) {
            contacts_result_ll.removeView(hotsiteflow);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The trace is started before super.onCreate, so the base class's setup falls inside it,
        // and it is closed at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Restart is bracketed by begin and end calls; resume, start and stop only report before
        // delegating.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
