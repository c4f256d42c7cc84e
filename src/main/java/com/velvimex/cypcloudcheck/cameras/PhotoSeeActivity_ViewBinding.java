/*
 * Wires the views of the photo viewing screen into fields of a PhotoSeeActivity and releases them
 * again. The constructor defers first to BaseActivity_ViewBinding. It then resolves twenty-seven
 * ids in source, each to a view of the stated class: a HackyViewPager, edit texts, buttons, text
 * and image views, several linear, relative and frame layouts, and a scroll view. unbind calls the
 * base unbind before nulling the same fields. The two methods must therefore list the same set,
 * because a field bound here but left out of unbind keeps its view reachable after teardown.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.checks.view.HackyViewPager;

public class PhotoSeeActivity_ViewBinding<T extends PhotoSeeActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Every lookup is required. If the layout lacks one of these ids, or holds a view of another
     * class under it, Utils.findRequiredViewAsType throws and binding stops partway. The earlier
     * fields stay assigned and the later ones stay unset.
     */
    @UiThread
    public PhotoSeeActivity_ViewBinding(T target, View source) {
        super(target, source);
        // The pager is requested as HackyViewPager, so the view with id photo_see_hvp must be that
        // class or a subclass of it in the layout.
        target.photo_see_hvp = Utils.findRequiredViewAsType(source, R.id.photo_see_hvp, "field 'photo_see_hvp'", HackyViewPager.class);
        target.photo_see_voice_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_voice_iv, "field 'photo_see_voice_iv'", ImageView.class);
        target.photo_see_input_edt = Utils.findRequiredViewAsType(source, R.id.photo_see_input_edt, "field 'photo_see_input_edt'", EditText.class);
        target.photo_see_upload_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_upload_tv, "field 'photo_see_upload_tv'", TextView.class);
        target.photo_see_bottom_layout = Utils.findRequiredViewAsType(source, R.id.photo_see_bottom_layout, "field 'photo_see_bottom_layout'", RelativeLayout.class);
        target.photo_see_input_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_ll, "field 'photo_see_input_ll'", LinearLayout.class);
        target.photo_see_input_single_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_single_ll, "field 'photo_see_input_single_ll'", LinearLayout.class);
        target.photo_see_input_close_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_close_iv, "field 'photo_see_input_close_iv'", ImageView.class);
        // This view is requested as a TextView, so the matching field in PhotoSeeActivity has to
        // accept a TextView. Changing the view to another class in the layout needs the class
        // argument here changed too.
        target.photo_see_input_complete_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_complete_iv, "field 'photo_see_input_complete_iv'", TextView.class);
        target.photo_see_edit_input_edt = Utils.findRequiredViewAsType(source, R.id.photo_see_edit_input_edt, "field 'photo_see_edit_input_edt'", EditText.class);
        target.photo_see_input_complete_btn = Utils.findRequiredViewAsType(source, R.id.photo_see_input_complete_btn, "field 'photo_see_input_complete_btn'", Button.class);
        target.photo_see_input_content_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_content_ll, "field 'photo_see_input_content_ll'", LinearLayout.class);
        target.photo_see_input_content_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_content_tv, "field 'photo_see_input_content_tv'", TextView.class);
        target.photo_see_reject_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_reject_ll, "field 'photo_see_reject_ll'", LinearLayout.class);
        target.photo_see_reject_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_reject_tv, "field 'photo_see_reject_tv'", TextView.class);
        target.photo_see_current_page_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_current_page_tv, "field 'photo_see_current_page_tv'", TextView.class);
        // The field photo_see_add_defect_btn is filled from the id add_defect_btn, not from an id
        // with the photo_see prefix. Renaming that id in the layout breaks this line even though
        // the field name does not change.
        target.photo_see_add_defect_btn = Utils.findRequiredViewAsType(source, R.id.add_defect_btn, "field 'photo_see_add_defect_btn'", TextView.class);
        target.mBrowseImgGuide = Utils.findRequiredViewAsType(source, R.id.browse_img_guide, "field 'mBrowseImgGuide'", ImageView.class);
        target.mGuideFragmentLayout = Utils.findRequiredViewAsType(source, R.id.guide_fragment_layout, "field 'mGuideFragmentLayout'", FrameLayout.class);
        target.mBrowseImgGuideSecond = Utils.findRequiredViewAsType(source, R.id.browse_img_guide_second, "field 'mBrowseImgGuideSecond'", ImageView.class);
        target.mFollowPeopleNextTv = Utils.findRequiredViewAsType(source, R.id.follow_people_next_tv, "field 'mFollowPeopleNextTv'", TextView.class);
        target.mCheckPhotoseeParentLayout = Utils.findRequiredViewAsType(source, R.id.check_photo_see_parent_layout, "field 'mCheckPhotoseeParentLayout'", RelativeLayout.class);
        target.check_search_defect = Utils.findRequiredViewAsType(source, R.id.check_search_defect, "field 'check_search_defect'", FrameLayout.class);
        target.photo_add_defect_img_btn = Utils.findRequiredViewAsType(source, R.id.photo_add_defect_img_btn, "field 'photo_add_defect_img_btn'", ImageView.class);
        target.check_defect_container = Utils.findRequiredViewAsType(source, R.id.check_defect_container, "field 'check_defect_container'", LinearLayout.class);
        // Like the other lookups, this one only finds and casts the view. Nothing is configured on
        // it here, so its state is whatever the layout declares.
        target.check_photo_see_bottom_scroll = Utils.findRequiredViewAsType(source, R.id.check_photo_see_bottom_scroll, "field 'check_photo_see_bottom_scroll'", ScrollView.class);
        target.check_voice_normal_input_rl = Utils.findRequiredViewAsType(source, R.id.check_voice_normal_input_rl, "field 'check_voice_normal_input_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so every line below clears fields
        // on the same activity the constructor filled.
        T target = this.target;

        super.unbind();
        // After this block every field bound in the constructor is null again. Activity code that
        // can run after unbind has to null-check these fields before using them.
        target.photo_see_hvp = null;
        target.photo_see_voice_iv = null;
        target.photo_see_input_edt = null;
        target.photo_see_upload_tv = null;
        target.photo_see_bottom_layout = null;
        target.photo_see_input_ll = null;
        target.photo_see_input_single_ll = null;
        target.photo_see_input_close_iv = null;
        target.photo_see_input_complete_iv = null;
        target.photo_see_edit_input_edt = null;
        target.photo_see_input_complete_btn = null;
        target.photo_see_input_content_ll = null;
        target.photo_see_input_content_tv = null;
        target.photo_see_reject_ll = null;
        target.photo_see_reject_tv = null;
        target.photo_see_current_page_tv = null;
        target.photo_see_add_defect_btn = null;
        target.mBrowseImgGuide = null;
        target.mGuideFragmentLayout = null;
        target.mBrowseImgGuideSecond = null;
        target.mFollowPeopleNextTv = null;
        target.mCheckPhotoseeParentLayout = null;
        target.check_search_defect = null;
        target.photo_add_defect_img_btn = null;
        target.check_defect_container = null;
        target.check_photo_see_bottom_scroll = null;
        target.check_voice_normal_input_rl = null;
    }
}
