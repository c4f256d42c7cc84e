/*
 * Requests popular brand names for the city held in CarSourceActivity.mCity and shows them as
 * tappable tags, passing a tapped name to the listener given to the constructor. The request
 * object is created in init with this fragment, and the list arrives through setHotSearchInfo,
 * which rebuilds the tags. Error display goes through a listener that must be registered before
 * setDataErrorUI runs.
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
import com.velvimex.valuation.basecomponents.view.XCFlowLayout;
import com.velvimex.valuation.servicehall.activitys.countcar.CarSourceActivity;
import com.velvimex.valuation.servicehall.activitys.countcar.api.CarBrandLikeRequest;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

@SuppressLint("ValidFragment")
public class CarBrandSearchHotFragment extends AbsBaseFragment {
    private XCFlowLayout mFlowLayout;
    private CarBrandLikeRequest carBrandLikeRequest;
    /**
     * Package-visible, and null after a no-argument construction; in that case taps are ignored.
     */
    OnCarBrandSelectedListener listener;
    private IBrandSearchSetHotUiListener mBrandSearchSetHOtUiListener;

    public CarBrandSearchHotFragment(){
        super();
    }

    //带参接口初始化
    public CarBrandSearchHotFragment(OnCarBrandSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        setFragmentStatus(3);
        carBrandLikeRequest = new CarBrandLikeRequest(this);
        mFlowLayout = (XCFlowLayout) contentView.findViewById(R.id.car_brand_search_flowlayout);
        requsetHotSearch();
    }

    //请求热门搜索
    public void requsetHotSearch() {
        // Uses the request made in init, so calling this earlier throws a NullPointerException.
        // The city is read at call time, so a later change to it affects the next request.
        carBrandLikeRequest.requestBrandLike(CarSourceActivity.mCity);
    }

    //设置热热门搜索的信息
    public void setHotSearchInfo(List<String> data) {
        // A null list keeps the current tags; setFlowLayout also ignores an empty one.
        if (data != null) {
            setFlowLayout(data);
        }

    }

    public void setDataErrorUI() {
        // Throws a NullPointerException if no listener was registered.
        mBrandSearchSetHOtUiListener.setHotSearchVisble(false);
    }

    @SuppressLint("InflateParams") private void setFlowLayout(List<String> data) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 0;
        lp.rightMargin = 20;
        lp.topMargin = 20;
        lp.bottomMargin = 0;
        // Returns before touching the layout, so the old tags stay on screen when no data comes
        // back.
        if (data == null || data.size() < 1) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(CYPApplication.getApplication());
        // Clears the previous tags so a repeated response replaces them rather than adding to
        // them; this needs init to have bound the flow layout.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // A final copy, so each click handler reports the brand of its own tag; for example,
            // the third tag reports data.get(2).
            final String brand = data.get(i);
            TextView view = (TextView) inflater.inflate(R.layout.car_brand_search_text, null);
            view.setText(brand);
            view.setFocusable(false);
            view.setTextSize(15);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (listener != null) {
                        listener.onSelected(brand);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The background call depends on API level: setBackground from API 16,
            // setBackgroundDrawable before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(CYPApplication.getApplication().getResources().getDrawable(R.drawable.car_brand_search_textview_press));
            } else view.setBackgroundDrawable(CYPApplication.getApplication().getResources().getDrawable(R.drawable.car_brand_search_textview_press));
            mFlowLayout.addView(view, lp);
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
