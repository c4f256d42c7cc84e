/*
 * A bottom popup that covers the screen with a transparent background. The three action buttons
 * report to the caller's listener, while the cancel button and any tap above the button panel
 * dismiss the popup. Two setters let the caller retitle the photo button and show the recognition
 * button.
 */
package com.velvimex.cypcloudcheck.basecomponents.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvimex.cpycloudcheck.R;

/**
 * 选择图片的底部弹窗: 拍照 (R.id.btn_take_photo)、从相册选择 (R.id.btn_pick_photo)、
 * 行驶证识别 (R.id.btn_cloud_recognition, 默认隐藏)、取消; 前三个按钮的点击交给 itemsOnClick
 */
public class SelectPicPopupWindow extends PopupWindow {

    private final Button btnTakePhoto;
    private final Button btnCloudRecognition;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        // Inflated without a parent, so the popup's own width and height set below decide its
        // size.
        final View menuView = LayoutInflater.from(context).inflate(R.layout.check_popup_select_pic, null);
        btnTakePhoto = (Button) menuView.findViewById(R.id.btn_take_photo);
        Button btnPickPhoto = (Button) menuView.findViewById(R.id.btn_pick_photo);
        btnCloudRecognition = (Button) menuView.findViewById(R.id.btn_cloud_recognition);
        Button btnCancel = (Button) menuView.findViewById(R.id.check_popup_select_pic_cancel_btn);
        btnTakePhoto.setOnClickListener(itemsOnClick);
        btnPickPhoto.setOnClickListener(itemsOnClick);
        btnCloudRecognition.setOnClickListener(itemsOnClick);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events such as back while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 点在按钮区域以外时关闭
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read at touch time, after layout, in menuView's coordinates,
                // which event.getY also uses. With the panel at top 1500, a release at y 900
                // dismisses the popup and one at y 1600 does not.
                int top = menuView.findViewById(R.id.check_popup_select_pic_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Returning true on ACTION_DOWN is what lets the later ACTION_UP reach this
                // listener at all.
                return true;
            }
        });
    }

    /**
     * 行驶证识别按钮的可见性 (View.VISIBLE / View.GONE)
     */
    public void setBtnCloudRecognitionVis(int visibility) {
        btnCloudRecognition.setVisibility(visibility);
    }

    /**
     * 拍照按钮的文字
     */
    public void setBtnContent(String content) {
        btnTakePhoto.setText(content);
    }
}
