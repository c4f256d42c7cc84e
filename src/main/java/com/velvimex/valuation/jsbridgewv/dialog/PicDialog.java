/*
 * Bottom-sheet dialog that lists string options in a fixed-height RecyclerView, at full screen
 * width and anchored to the lower-left corner. The constructor creates the adapter before it
 * inflates the content, so the list is bound straight away. Callers add a click listener through
 * setOnItemClick, then call show. Taps outside the dialog and the default cancel are turned off,
 * and onBackPressed dismisses it.
 */
package com.velvimex.valuation.jsbridgewv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.utils.DeviceUtils;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.jsbridgewv.adapter.PicDialogAdapter;
import com.velvimex.valuation.jsbridgewv.basejs.RecycleViewDivider;

import java.util.List;

public class PicDialog extends Dialog {

    private PicDialogAdapter adapter;
    private Activity context;
    private RecyclerView recyclerview;

    public PicDialog(Activity context, List<String> list) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // Has to exist before getContentView runs, because that method hands it to the
        // RecyclerView.
        adapter = new PicDialogAdapter(list, context, Gravity.CENTER);
        getContentView();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void getContentView() {
        setContentView(R.layout.fragment_recyclerview);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Height is fixed at 135 dp converted to pixels, so a longer list scrolls inside this
        // area.
        recyclerview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(context, 135)));
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));//创建布局管理
        recyclerview.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        // Window attributes are set before super.show(), so the first display already uses the
        // bottom placement and the full width.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.x = 0;
        p.y = 0;
        p.width = (int) d.getWidth(); // 宽度为屏幕宽度
        dialogWindow.setAttributes(p);
        super.show();
    }

    public PicDialog setOnItemClick(AdapterView.OnItemClickListener onItemClick) {
        adapter.setOnItemClickListener(onItemClick);
        return this;
    }

    public void onBackPressed() {
        if (isShowing()) {
            // When the host is EasyTransferActivity, null goes to setImageToH5 before the dialog
            // closes.
            if (context instanceof EasyTransferActivity) {
                ((EasyTransferActivity) context).setImageToH5(null);
            }
            dismiss();
        }
    }
}
