/*
 * Displays the search history cached under the key "car" as tappable tags, with the last stored
 * entry shown first, and passes a tapped entry's text to the listener given to the constructor.
 * The cache is reread on every refresh, whatever list a caller passes in, and status records
 * whether any entry was shown. clearHistory wipes the cache after a confirmation dialog and tells
 * the known host activity types to hide their history views. Errors are reported through a
 * separate listener that must be registered before setDataErrorUI is called.
 */
package com.velvimex.valuation.servicehall.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.valuation.basecomponents.view.XCFlowLayout;
import com.velvimex.valuation.servicehall.activitys.CarHistorySearchActivity;
import com.velvimex.valuation.servicehall.activitys.countcar.CarSourceActivity;
import com.velvimex.valuation.servicehall.activitys.countcar.CarSourceSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class CarBrandSearchHistoryFragment extends AbsBaseFragment {
    private XCFlowLayout mFlowLayout;
    /**
     * Null when the fragment is made through the no-argument constructor, for example when the
     * system recreates it; the tags then ignore taps.
     */
    private OnCarBrandSelectedListener listener;
    /**
     * True after the last refresh found at least one cached entry, and false when the cache was
     * empty or missing; it is unchanged if the flow layout was not yet bound.
     */
    private boolean status;
    private IBrandSearchSetHotUiListener mBrandSearchSetHOtUiListener;

    public CarBrandSearchHistoryFragment() {
        super();
    }

    //带参接口初始化
    public CarBrandSearchHistoryFragment(OnCarBrandSelectedListener listener) {
        this.listener = listener;
    }


    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        setFragmentStatus(3);
        mFlowLayout = (XCFlowLayout) contentView.findViewById(R.id.car_brand_search_flowlayout);
        requsetHotSearch();
    }

    //刷新显示搜索历史
    public void requsetHotSearch() {
        // Passes null because setFlowLayout reads the cache itself and never uses its argument.
        setFlowLayout(null);

    }

    //传入的数据不使用，只刷新搜索历史
    public void setHotSearchInfo(List<String> data) {
        setFlowLayout(data);
    }

    //清空历史记录
    public void clearHistory() {
        // The first button only closes the dialog. The second clears the stored history, empties
        // the tags and hides the history area of whichever of three host activity types is
        // attached; any other host just loses the tags.
        DialogUtils.showMessageDialog(getActivity(), "", getActivity().getString(R.string.CLEAR_HISTORY_ENSURE), "取消", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        SharedPreferencesUtils.clearAll("car", CYPApplication.getApplication());
                        mFlowLayout.removeAllViews();
                        if (getActivity() instanceof CarSourceActivity) {
                            ((CarSourceActivity) getActivity()).setUiVisible(false);
                        } else if (getActivity() instanceof CarSourceSearchActivity) {
                            ((CarSourceSearchActivity) getActivity()).setUiVisible(false);
                            ((CarSourceSearchActivity) getActivity()).hideHistoryLayout();
                        } else if (getActivity() instanceof CarHistorySearchActivity) {
                            ((CarHistorySearchActivity) getActivity()).setUiVisible(false);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }


    public void setDataErrorUI() {
        // Throws a NullPointerException unless setCarBrandSearchSetHotUiListener was called first.
        mBrandSearchSetHOtUiListener.setHotSearchVisble(false);
    }

    @SuppressLint("InflateParams")
    private void setFlowLayout(List<String> data) {

        // Margins are raw pixels: each tag gets 20 px of space to its right and above it.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 0;
        lp.rightMargin = 20;
        lp.topMargin = 20;
        lp.bottomMargin = 0;
        LayoutInflater inflater = LayoutInflater.from(CYPApplication.getApplication());
        //读取历史记录缓存
        List<String> search_history = (List<String>) SharedPreferencesUtils.readObject(CYPApplication.getApplication(),
                "car");
        // A null or empty cache only sets status to false and leaves any tags already shown in
        // place.
        if (search_history != null && search_history.size() >= 1) {
            //设置顺序颠倒
            Collections.reverse(search_history);
            // The entries were reversed in place, so stored [A, B, C] show as C, B, A. Without a
            // bound flow layout nothing is drawn and status keeps its old value.
            if (mFlowLayout != null) {
                mFlowLayout.removeAllViews();
                //设置历史为有数据的状态
                setStatus(true);
                for (int i = 0; i < search_history.size(); i++) {
                    // Captured as final so each tag's click handler reports its own entry.
                    final String history = search_history.get(i);
                    // Inflated without a parent, so the margins passed to addView below decide the
                    // tag's layout.
                    TextView view = (TextView) inflater.inflate(R.layout.car_brand_search_text, null);
                    view.setText(search_history.get(i));
                    view.setFocusable(false);
                    // Text size is in scaled pixels, the default unit of this TextView overload.
                    view.setTextSize(15);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (listener != null) {
                                listener.onSelected(history);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    // setBackground exists only from API 16; older devices fall back to
                    // setBackgroundDrawable with the same drawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.setBackground(CYPApplication.getApplication().getResources().getDrawable(R.drawable.car_brand_search_textview_press));
                    } else view.setBackgroundDrawable(CYPApplication.getApplication().getResources().getDrawable(R.drawable.car_brand_search_textview_press));
                    mFlowLayout.addView(view, lp);
                }
            }
        } else {
            setStatus(false);
        }


    }

    @Override
    protected int getContentLayout() {
        return R.layout.car_brand_search_hot_fg;
    }


    public interface OnCarBrandSelectedListener {
        void onSelected(String str);
    }


    public interface IBrandSearchSetHotUiListener {
        void setHotSearchVisble(boolean state);
    }

    public void setCarBrandSearchSetHotUiListener(IBrandSearchSetHotUiListener mIBrandSearchSetHotUiListener) {
        this.mBrandSearchSetHOtUiListener = mIBrandSearchSetHotUiListener;
    }

}
