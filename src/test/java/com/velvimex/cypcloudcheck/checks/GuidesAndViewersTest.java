/*
 * Opens the guide and viewer screens one by one and checks what they show and how they close.
 * Screens are started through the router path, their static starters or AppRunner.start with
 * extras, and tests wait on views until loading ends. The Backend.BASE_PROPERTY system property
 * sets the server address: the photo guide test points it at a closed port to force a failed load
 * and then back, and tearDown resets it to the backend's baseUrl so a test that stops midway
 * cannot leave later tests without a server. image and group build CloudDetectionInfoBean data in
 * memory, and jpeg writes local picture files for the viewers.
 */
package com.velvimex.cypcloudcheck.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.checks.activity.AdditionalCameraGuideActivity;
import com.velvimex.cypcloudcheck.checks.activity.DefectInstructionsActivity;
import com.velvimex.cypcloudcheck.checks.activity.ExampleDiagramActivity;
import com.velvimex.cypcloudcheck.checks.activity.NoteGuideImageActivity;
import com.velvimex.cypcloudcheck.checks.activity.ShowBigPictureActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** Guides and viewers: the photo guide, the check's photos with their samples, the remark-photo guide, the defect instructions and a big picture. */
@RunWith(RobolectricTestRunner.class)
public class GuidesAndViewersTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, even a failing one, so the next test's requests reach the
        // in-process backend again.
        System.setProperty(Backend.BASE_PROPERTY, AppRunner.backend().baseUrl());
    }

    /**
     * Waits and drains the main looper before and after the press so the screen has handled
     * earlier work and the click's effects are visible to the assertions.
     */
    private static void click(View view) throws Exception {
        Thread.sleep(600);
        AppRunner.idle();
        view.performClick();
        AppRunner.idle();
    }

    /**
     * Every screen here shares the base toolbar, so titles are read from
     * check_base_toolbar_title_tv.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.check_base_toolbar_title_tv)).getText().toString();
    }

    @Test
    public void thePhotoGuideShowsATabPerPhotoTypeAndReloadsAfterAFailure() throws Exception {
        Backend backend = AppRunner.backend();
        AppRunner.signIn("dealer01", "cyp123456");
        // the server cannot be reached: the load-failed page
        System.setProperty(Backend.BASE_PROPERTY, "http://127.0.0.1:1/");
        IntentUtil.aRouterIntent(AppRunner.app(), "/additional/guide");
        Activity guide = AppRunner.next();
        assertTrue(guide instanceof AdditionalCameraGuideActivity);
        View failed = guide.findViewById(R.id.check_empty_view_layout);
        AppRunner.waitFor(() -> failed.getVisibility() == View.VISIBLE);

        // 重新加载 once the server is back: a tab and a page per photo type
        System.setProperty(Backend.BASE_PROPERTY, backend.baseUrl());
        click(guide.findViewById(R.id.check_empty_reload));
        TabLayout tabs = (TabLayout) guide.findViewById(R.id.additional_photo_guide);
        // Three photo types come back: three tabs, three pager pages, and the failed view hidden
        // again.
        AppRunner.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(View.GONE, failed.getVisibility());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.additional_photo_example_hvp);
        assertEquals(3, pages.getAdapter().getCount());
        assertTrue(AppRunner.texts(guide).containsAll(Arrays.asList("1", "铭牌：拍清车辆铭牌上的车型、发动机型号和出厂日期", "2", "轮胎：拍清胎面花纹和胎侧生产日期")));

        // choosing a tab turns to its page and marks it
        tabs.getTabAt(2).select();
        AppRunner.idle();
        assertEquals(2, pages.getCurrentItem());
        TextView third = (TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv2);
        TextView first = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv2);
        assertEquals(Color.BLACK, third.getCurrentTextColor());
        assertEquals(Color.parseColor("#ACACAC"), first.getCurrentTextColor());
        // and turning the page chooses its tab
        pages.setCurrentItem(1);
        AppRunner.idle();
        assertEquals(1, tabs.getSelectedTabPosition());

        click(guide.findViewById(R.id.additional_close_tv));
        assertTrue(guide.isFinishing());
    }

    /**
     * Builds one photo entry; a null remark leaves imageRemarks unset, otherwise it holds a
     * one-element mutable list with that remark.
     */
    private static CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean image(String desc, String local, String full, String help, String remark) {
        CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean image = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
        image.setPhotoDesc(desc);
        image.setLocalPhotoPath(local);
        image.setFullPhotoPath(full);
        image.setHelpPhotoUrl(help);
        if (remark != null) {
            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean imageRemark =
                    new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean();
            imageRemark.setRemark(remark);
            image.setImageRemarks(new ArrayList<>(Arrays.asList(imageRemark)));
        }
        return image;
    }

    /**
     * With no arguments the group has an empty list, which the check-photos test uses so that a
     * group adds 0 pages.
     */
    private static CloudDetectionInfoBean.DataBean.ListBean group(CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean... images) {
        CloudDetectionInfoBean.DataBean.ListBean group = new CloudDetectionInfoBean.DataBean.ListBean();
        group.setImageInfos(new ArrayList<>(Arrays.asList(images)));
        return group;
    }

    private static File jpeg(String name) throws Exception {
        // Files go under velvimex/test/ on external storage; parent folders are created first, and
        // the 64 by 48 green bitmap is written at JPEG quality 90.
        File file = new File(Environment.getExternalStorageDirectory(), "velvimex/test/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void theCheckPhotosOpenAtTheChosenOneAndTurnWithTheirTitles() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        String local = jpeg("front.jpg").getAbsolutePath();
        // The sample is served by the backend; the "?n=9" query keeps its address apart from the
        // "?n=8" full photo of the second entry.
        String sample = AppRunner.backend().baseUrl() + "files/archives/photo.png?n=9";
        CloudDetectionInfoBean.DataBean check = new CloudDetectionInfoBean.DataBean();
        check.setList(new ArrayList<>(Arrays.asList(
                group(image("左前45°", local, null, sample, null), image("正后", null, AppRunner.backend().baseUrl() + "files/archives/photo.png?n=8", null, null)),
                group(),
                group(image("仪表盘", null, null, null, "里程表有划痕")))));
        // the third group's first photo (group 2, index 0) is the third page: the groups before it hold 2 + 0 photos
        ExampleDiagramActivity.startExampleDiagramActivity(home, 2, 0, check, null, "2");
        Activity photos = AppRunner.next();
        assertTrue(photos instanceof ExampleDiagramActivity);
        ViewPager pages = (ViewPager) photos.findViewById(R.id.example_diagram_banner_vp);
        // Pages count photos across all groups, 2 + 0 + 1 = 3, so the empty group adds nothing.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
        assertEquals("仪表盘", title(photos));
        // The dashboard photo's remark is shown with "关闭提示".
        assertTrue(AppRunner.texts(photos).containsAll(Arrays.asList("关闭提示", "里程表有划痕")));

        // turning back shows the earlier photos' titles; a local photo re-taken ("2") says so, with its sample
        pages.setCurrentItem(0, false);
        // setCurrentItem without smooth scrolling plus requestLayout and idle makes the pager lay
        // out its pages at the new position before the title and views are read.
        pages.requestLayout();
        AppRunner.idle();
        assertEquals("左前45°", title(photos));
        assertTrue(AppRunner.texts(photos).contains("原因:补拍"));
        // ViewPager keeps neighbouring pages as children in no fixed order, so the shown page is
        // the child whose left edge equals the current scroll offset.
        View first = pages.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                first = pages.getChildAt(i);
            }
        }
        ImageView sampleView = (ImageView) first.findViewById(R.id.example_diagram_sample_iv);
        ImageView photoView = (ImageView) first.findViewById(R.id.example_diagram_photo_iv);
        assertEquals(View.VISIBLE, sampleView.getVisibility());
        // Both the local file and the served sample load asynchronously, so the test waits until
        // both image views hold a drawable.
        AppRunner.waitFor(() -> photoView.getDrawable() != null && sampleView.getDrawable() != null);
        pages.setCurrentItem(1, false);
        AppRunner.idle();
        assertEquals("正后", title(photos));
    }

    @Test
    public void theRemarkPhotoGuideClosesOnlyFromItsLastPage() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        // Clearing "remarks_course" makes the guide start as if never finished; closing from the
        // last page must set it to true.
        AppRunner.app().getSharedPreferences("config", 0).edit().remove("remarks_course").commit();
        NoteGuideImageActivity.startNoteGuideImageActivity(home);
        Activity guide = AppRunner.next();
        assertTrue(guide instanceof NoteGuideImageActivity);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.car_status_remarks_photo_course_vp);
        assertEquals(4, pages.getAdapter().getCount());
        assertTrue(AppRunner.texts(guide).contains("我知道了"));

        // back does nothing, nor does the button before the last page
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        click(guide.findViewById(R.id.car_status_remarks_photo_course_btn_ll));
        assertFalse(guide.isFinishing());
        // A press before the last page neither closes the guide nor stores the flag.
        assertFalse(AppRunner.app().getSharedPreferences("config", 0).getBoolean("remarks_course", false));

        // Index 3 is the last of the four pages; only there does the button finish the guide and
        // save "remarks_course".
        pages.setCurrentItem(3);
        AppRunner.idle();
        click(guide.findViewById(R.id.car_status_remarks_photo_course_btn_ll));
        assertTrue(guide.isFinishing());
        assertTrue(AppRunner.app().getSharedPreferences("config", 0).getBoolean("remarks_course", false));
    }

    @Test
    public void theDefectInstructionsAndTheBigPictureShowTheirPicture() throws Exception {
        // as the additional photo list opens it: the instructions of the second kind
        Activity instructions = AppRunner.start(new Intent(AppRunner.app(), DefectInstructionsActivity.class)
                .putExtra("defect_instructions_index", 1));
        assertEquals("外观内饰缺陷照片拍摄说明", title(instructions));
        ImageView picture = (ImageView) instructions.findViewById(R.id.defect_instructions_iv);
        AppRunner.waitFor(() -> picture.getDrawable() != null);
        // an unknown kind shows nothing
        Activity unknown = AppRunner.start(new Intent(AppRunner.app(), DefectInstructionsActivity.class)
                .putExtra("defect_instructions_index", 5));
        assertEquals("", title(unknown));
        AppRunner.idle();
        assertNull(((ImageView) unknown.findViewById(R.id.defect_instructions_iv)).getDrawable());

        // the big picture of a file; the title bar's back closes it
        Activity big = AppRunner.start(new Intent(AppRunner.app(), ShowBigPictureActivity.class)
                .putExtra("file", jpeg("big.jpg").getAbsolutePath()));
        assertEquals("查看大图", title(big));
        ImageView shown = (ImageView) big.findViewById(R.id.show_big_picture_iv);
        AppRunner.waitFor(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
        click(big.findViewById(R.id.check_base_toolbar_left_ll));
        assertTrue(big.isFinishing());
        // without a file it stays empty
        Activity empty = AppRunner.start(new Intent(AppRunner.app(), ShowBigPictureActivity.class));
        AppRunner.idle();
        assertNull(((ImageView) empty.findViewById(R.id.show_big_picture_iv)).getDrawable());
    }
}
