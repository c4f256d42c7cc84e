/*
 * Runs a small set of screens over one photo file: take, confirm and edit are shown by switching
 * layout visibility, and the first screen depends on whether filePath already exists. Subclasses
 * change where the file lives by overriding initData, which init calls after folderName and
 * fileName are read and before the surface view is created. They change the ending by overriding
 * finishPhoto, which every leaving button and the back key call. A captured image arrives as a
 * temporary file, is moved to filePath, and the screen switch is posted to the UI thread. Remarks
 * rows are found only by fileName, so two photos with the same name share remarks.
 */
package com.velvimex.cypcloudcheck.checks.camera;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.cameras.CameraSurfaceView;
import com.velvimex.cypcloudcheck.checks.view.PictureTagLayout;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车况备注照片: 拍照(或打开已拍的照片), 确认后加备注(文字、维修、在照片上标记), 备注存入本地库 tb_remarksInfo
 * (key_id 为照片名)。照片存为 PathManagerBase.SDCARD_FJ_PATH + folderName/fileName.jpg。
 * 已有照片时可删除照片及其备注。完成后返回打开它的页面(请求码 10063)。
 */
public class SupplementaryPhotoActivity extends AppCompatActivity {

    /**
     * Shared by the query, save and delete of remarks.
     */
    private static final String remarksInfoTable = "tb_remarksInfo";

    @BindView(R2.id.camera_header_take_photo_layout)
    public RelativeLayout camera_header_take_photo_layout;
    @BindView(R2.id.camera_left_iv)
    public ImageView camera_left_iv;
    @BindView(R2.id.camera_right_iv)
    public ImageView camera_right_iv;
    @BindView(R2.id.camera_header_edit_photo_layout)
    public RelativeLayout camera_header_edit_photo_layout;
    @BindView(R2.id.camera_header_edit_photo_back_iv)
    public ImageView camera_header_edit_photo_back_iv;
    @BindView(R2.id.camera_header_edit_photo_sure_iv)
    public ImageView camera_header_edit_photo_sure_iv;
    @BindView(R2.id.camera_header_delete_photo_layout)
    public RelativeLayout camera_header_delete_photo_layout;
    @BindView(R2.id.camera_header_delete_photo_sure_iv)
    public ImageView camera_header_delete_photo_sure_iv;
    @BindView(R2.id.camera_preview)
    public FrameLayout mCameraLayout;
    @BindView(R2.id.camera_view_focus)
    public FocusView mFocusView;
    @BindView(R2.id.camera_take_photo_layout)
    public RelativeLayout camera_take_photo_layout;
    @BindView(R2.id.camera_take_picture_iv)
    public ImageView camera_take_picture_iv;
    @BindView(R2.id.camera_sure_photo_layout)
    public RelativeLayout camera_sure_photo_layout;
    @BindView(R2.id.camera_back_tv)
    public TextView camera_back_tv;
    @BindView(R2.id.camera_sure_remake_tv)
    public TextView camera_sure_remake_tv;
    @BindView(R2.id.camera_next_tv)
    public TextView camera_next_tv;
    @BindView(R2.id.camera_edit_photo_layout)
    public RelativeLayout camera_edit_photo_layout;
    @BindView(R2.id.phonetic_remarks_ll)
    public LinearLayout phonetic_remarks_ll;
    @BindView(R2.id.phonetic_remarks_tv)
    public TextView phonetic_remarks_tv;
    @BindView(R2.id.phonetic_remarks_iv)
    public ImageView phonetic_remarks_iv;
    @BindView(R2.id.mark_remarks_ll)
    public LinearLayout mark_remarks_ll;
    @BindView(R2.id.mark_remarks_tv)
    public TextView mark_remarks_tv;
    @BindView(R2.id.mark_remarks_iv)
    public ImageView mark_remarks_iv;
    @BindView(R2.id.repair_remarks_ll)
    public LinearLayout repair_remarks_ll;
    @BindView(R2.id.repair_remarks_iv)
    public ImageView repair_remarks_iv;
    @BindView(R2.id.repair_remarks_tv)
    public TextView repair_remarks_tv;
    @BindView(R2.id.voice_remarks_input_ll)
    public LinearLayout voice_remarks_input_ll;
    @BindView(R2.id.voice_remarks_edt)
    public EditText voice_remarks_edt;
    @BindView(R2.id.repair_remarks_input_ll)
    public LinearLayout repair_remarks_input_ll;
    @BindView(R2.id.repair_remarks_edt)
    public EditText repair_remarks_edt;
    @BindView(R2.id.camera_preview_ptl)
    public PictureTagLayout camera_preview_ptl;
    @BindView(R2.id.camera_course_iv)
    public ImageView camera_course_iv;
    @BindView(R2.id.camera_supplementary_photo_layout)
    public RelativeLayout camera_supplementary_photo_layout;

    protected String folderName;
    /**
     * Also the key_id of every remarks row for this photo.
     */
    protected String fileName;
    /**
     * 照片文件
     */
    protected String filePath;
    /**
     * Created in code and added to mCameraLayout rather than inflated from the layout.
     */
    protected CameraSurfaceView mCameraSurfaceView;
    protected CYPDBHelper dbHelper;
    /**
     * Local record of the flash state; it starts off and is flipped on each tap of the right icon.
     */
    private boolean isOpenFlash = false;
    /**
     * 标记备注打开时点击照片添加标记点
     */
    private boolean isMarkSign = false;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_supplementary_photo);
        // Views must be bound before init, which touches them right away.
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void init() {
        // Created first, because the end of init may open the edit screen, which queries remarks.
        dbHelper = CYPDBHelper.create(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, folderName and fileName stay null, and initData builds a path containing
        // "null".
        if (bundle != null) {
            folderName = bundle.getString("folderName");
            fileName = bundle.getString("fileName");
        }
        // Must run before the file check below, which reads filePath.
        initData(bundle);
        mCameraSurfaceView = new CameraSurfaceView(this);
        mCameraLayout.addView(mCameraSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mCameraSurfaceView.setCameraFocusCallBack(new CameraSurfaceView.ICameraFocusCallBack() {
            @Override
            public void onCameraFocusCallBack(MotionEvent event) {
                // Centres the frame on the touch. A touch at (300, 400) with a 120 px frame puts
                // it at (240, 340). The half width uses integer division, so a 121 px frame is
                // shifted by 60.
                mFocusView.setX(event.getX() - mFocusView.getWidth() / 2);
                mFocusView.setY(event.getY() - mFocusView.getHeight() / 2);
                mFocusView.beginFocus();
            }
        });
        mCameraSurfaceView.setCameraTakePhotoCallBack(new CameraSurfaceView.ICameraTakePhotoCallBack() {
            @Override
            public void onCameraTakePhotoCallBack(final String path) {
                // The copy runs on the thread that delivers this callback; only the screen change
                // is posted to the UI thread.
                final boolean isSave = copyFile(path, filePath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSave) {
                            showSurePhoto();
                        } else {
                            // On failure the take screen stays up so the user can shoot again.
                            DialogUtils.showToast(SupplementaryPhotoActivity.this, "照片保存失败");
                        }
                    }
                });
            }
        });
        setListener();
        File file = new File(filePath);
        // A photo already on disk opens straight into editing, with the delete header shown.
        if (file.exists() && file.isFile()) {
            showEditPhoto(true);
        } else {
            showTakePhoto();
        }
    }

    /**
     * 照片存放的位置
     */
    protected void initData(Bundle bundle) {
        filePath = PathManagerBase.SDCARD_FJ_PATH + folderName + "/" + fileName + ".jpg";
    }

    private void setListener() {
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraSurfaceView.takePhotoListener();
            }
        });
        camera_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPhoto();
            }
        });
        camera_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first, so the first tap turns the flash on.
                isOpenFlash = !isOpenFlash;
                if (isOpenFlash) {
                    mCameraSurfaceView.openLightOn(camera_right_iv);
                } else {
                    mCameraSurfaceView.closeLightOff(camera_right_iv);
                }
            }
        });
        camera_course_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the guide image; nothing in this class shows it again.
                camera_course_iv.setVisibility(View.GONE);
            }
        });
        // 确认照片: 重拍、下一步(备注)、返回(放弃这张照片)
        camera_sure_remake_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake removes only the file; stored remarks for fileName are left as they are.
                new File(filePath).delete();
                showTakePhoto();
            }
        });
        camera_next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false hides the delete header, since this photo was just taken.
                showEditPhoto(false);
            }
        });
        camera_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the new photo before finishing, so a subclass's finishPhoto finds no
                // file.
                new File(filePath).delete();
                finishPhoto();
            }
        });
        // 备注
        phonetic_remarks_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(voice_remarks_input_ll);
            }
        });
        repair_remarks_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repair_remarks_input_ll != null) {
                    toggle(repair_remarks_input_ll);
                }
            }
        });
        mark_remarks_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开标记后点击照片添加标记点
                isMarkSign = !isMarkSign;
                camera_preview_ptl.setSignSwitch(isMarkSign);
                mark_remarks_tv.setSelected(isMarkSign);
            }
        });
        camera_header_edit_photo_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPhoto();
            }
        });
        camera_header_edit_photo_sure_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before finishing, so the opener sees the stored remarks when it handles
                // the result.
                saveRemarksInfo();
                finishPhoto();
            }
        });
        camera_header_delete_photo_sure_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows go first, then the file, then the page closes.
                deleteRemarksInfo();
                new File(filePath).delete();
                DialogUtils.showToast(SupplementaryPhotoActivity.this, "照片已删除");
                finishPhoto();
            }
        });
    }

    private void toggle(View view) {
        // VISIBLE becomes GONE; both INVISIBLE and GONE become VISIBLE.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 取景拍照
     */
    protected void showTakePhoto() {
        // Sets all three headers and bottom bars, so it works from any screen, such as coming back
        // from confirm after a retake.
        camera_header_take_photo_layout.setVisibility(View.VISIBLE);
        camera_header_edit_photo_layout.setVisibility(View.GONE);
        camera_header_delete_photo_layout.setVisibility(View.GONE);
        camera_take_photo_layout.setVisibility(View.VISIBLE);
        camera_sure_photo_layout.setVisibility(View.GONE);
        camera_edit_photo_layout.setVisibility(View.GONE);
        camera_preview_ptl.setVisibility(View.GONE);
        mCameraLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 确认拍得的照片
     */
    protected void showSurePhoto() {
        // Only the bottom bars change; the headers stay as the take screen set them.
        camera_take_photo_layout.setVisibility(View.GONE);
        camera_sure_photo_layout.setVisibility(View.VISIBLE);
        showPhoto();
    }

    /**
     * 加备注; 已有的照片还可删除
     */
    protected void showEditPhoto(boolean isExistPhoto) {
        camera_header_take_photo_layout.setVisibility(View.GONE);
        camera_header_edit_photo_layout.setVisibility(View.VISIBLE);
        // The delete header appears only when the photo existed when the page opened.
        camera_header_delete_photo_layout.setVisibility(isExistPhoto ? View.VISIBLE : View.GONE);
        camera_take_photo_layout.setVisibility(View.GONE);
        camera_sure_photo_layout.setVisibility(View.GONE);
        camera_edit_photo_layout.setVisibility(View.VISIBLE);
        showPhoto();
        // Remarks load after the photo so saved marks are placed over the image.
        showRemarksInfo();
    }

    private void showPhoto() {
        mCameraLayout.setVisibility(View.GONE);
        camera_preview_ptl.setVisibility(View.VISIBLE);
        // If decoding fails and returns null, the tag layout keeps whatever background it had.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
        if (bitmap != null) {
            // The photo becomes the tag layout's background, so marks are drawn on top of it.
            camera_preview_ptl.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * 已存的备注
     */
    private void showRemarksInfo() {
        ArrayList<HashMap<String, Object>> remarks = queryRemarksInfo();
        if (remarks != null && remarks.size() > 0) {
            // Both texts come from the first row only; saveRemarksInfo writes the same texts into
            // every row.
            Object voiceRemarks = remarks.get(0).get("voice_remarks");
            Object repairRemarks = remarks.get(0).get("repair_remarks");
            if (voiceRemarks != null && !TextUtils.isEmpty(voiceRemarks.toString())) {
                voice_remarks_edt.setText(voiceRemarks.toString());
                voice_remarks_input_ll.setVisibility(View.VISIBLE);
            }
            if (repair_remarks_edt != null && repairRemarks != null && !TextUtils.isEmpty(repairRemarks.toString())) {
                repair_remarks_edt.setText(repairRemarks.toString());
                repair_remarks_input_ll.setVisibility(View.VISIBLE);
            }
            // Each row with both coordinates adds one mark. The text-only row, whose coordinates
            // are "", is skipped. A non-integer coordinate would make parseInt throw.
            for (HashMap<String, Object> remark : remarks) {
                Object x = remark.get("x_point");
                Object y = remark.get("y_point");
                if (x != null && y != null && !TextUtils.isEmpty(x.toString()) && !TextUtils.isEmpty(y.toString())) {
                    camera_preview_ptl.addItem(Integer.parseInt(x.toString()), Integer.parseInt(y.toString()));
                }
            }
        }
    }

    protected ArrayList<HashMap<String, Object>> queryRemarksInfo() {
        // Passes fileName as a bound argument rather than inserting it into the SQL text.
        return dbHelper.queryBySqlReturnArrayList("SELECT * FROM " + remarksInfoTable + " WHERE key_id = ?", new String[]{fileName});
    }

    /**
     * 保存备注: 每个标记点一行(都带文字备注和维修备注); 没有标记点时有文字或维修备注也存一行
     */
    protected void saveRemarksInfo() {
        // Old rows are removed first, so a save replaces them. With no marks and both texts empty
        // it returns after this, which clears the photo's remarks.
        deleteRemarksInfo();
        String voiceRemarks = voice_remarks_edt.getText().toString().trim();
        String repairRemarks = repair_remarks_edt == null ? "" : repair_remarks_edt.getText().toString().trim();
        ArrayList<HashMap<String, String>> points = camera_preview_ptl.getPoints();
        if (points == null || points.size() == 0) {
            if (TextUtils.isEmpty(voiceRemarks) && TextUtils.isEmpty(repairRemarks)) {
                return;
            }
            // With no marks but some text, a single row with empty coordinates keeps the text;
            // showRemarksInfo does not turn it into a mark.
            points = new ArrayList<>();
            HashMap<String, String> point = new HashMap<>();
            point.put("x_point", "");
            point.put("y_point", "");
            points.add(point);
        }
        // Three marks give three rows, each carrying the same voice and repair texts.
        for (HashMap<String, String> point : points) {
            ContentValues cv = new ContentValues();
            cv.put("key_id", fileName);
            cv.put("x_point", point.get("x_point"));
            cv.put("y_point", point.get("y_point"));
            cv.put("voice_remarks", voiceRemarks);
            cv.put("repair_remarks", repairRemarks);
            cv.put("isEdit", "isEdit");
            dbHelper.insert(cv, remarksInfoTable);
        }
    }

    protected void deleteRemarksInfo() {
        try {
            HashMap<String, String> primaryKey = new HashMap<String, String>();
            primaryKey.put("key", "key_id");
            primaryKey.put("keyValue", fileName);
            // Deletes every row whose key_id equals fileName.
            dbHelper.delete(primaryKey, remarksInfoTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束, 交回打开本页的页面
     */
    protected void finishPhoto() {
        // RESULT_OK is set on every exit, including discard and delete, so the result code alone
        // does not tell the opener what happened.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same exit as the leaving buttons, so subclasses' finishPhoto
        // still runs.
        finishPhoto();
    }

    /**
     * Moves the captured temporary file to filePath by copying it and then deleting the source;
     * returns whether the copy finished.
     */
    private static boolean copyFile(String from, String to) {
        File target = new File(to);
        if (!target.getParentFile().exists()) {
            // If the directories cannot be made, opening the output throws FileNotFoundException,
            // which is an IOException, and the method returns false.
            target.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // The last read may be shorter than the buffer, so only the bytes actually read
                // are written.
                out.write(buffer, 0, read);
            }
            // The source is deleted only after a full copy; after a failure the temporary file
            // remains.
            new File(from).delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on success and on failure.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
