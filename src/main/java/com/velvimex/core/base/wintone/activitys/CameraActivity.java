/*
 * Shows a centered message saying ID recognition is unavailable, with a back button, and always
 * returns RESULT_CANCELED with no data to the caller.
 */
package com.velvimex.core.base.wintone.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 证件识别相机页的替身: 识别 SDK 不可用, 页面只给出提示, 返回时没有识别结果(RESULT_CANCELED)
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before the UI is built, so leaving through the button or the system
        // back key both deliver RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        // The layout is built in code and needs no XML resource.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(this);
        textView.setText("证件识别不可用");
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        Button button = new Button(this);
        button.setText("返回");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns the canceled result set in onCreate.
                finish();
            }
        });
        layout.addView(button);
        setContentView(layout);
    }
}
