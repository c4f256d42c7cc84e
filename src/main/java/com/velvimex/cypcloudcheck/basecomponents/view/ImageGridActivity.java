package com.velvimex.cypcloudcheck.basecomponents.view;

import android.app.Activity;

/**
 * The album picture grid screen.
 */
public class ImageGridActivity extends Activity {
}
