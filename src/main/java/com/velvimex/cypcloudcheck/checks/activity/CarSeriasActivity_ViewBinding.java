package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.DockingExpandableListView;

/**
 * Binds six views of a CarSeriasActivity when the binder is constructed: the placeholder ViewStub,
 * the brand image and name, the back control, a child layout and the docking expandable list.
 * Every lookup is required and type-checked, so a layout missing any id, or holding a view of
 * another type there, fails at bind time rather than later on a null field. unbind clears the same
 * six fields once the parent binding has been released.
 */
public class CarSeriasActivity_ViewBinding<T extends CarSeriasActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CarSeriasActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The quoted text names the field in the error message that a failed lookup throws.
    target.appActivityContactsNewViewstub = Utils.findRequiredViewAsType(source, R.id.app_activity_contacts_new_viewstub, "field 'appActivityContactsNewViewstub'", ViewStub.class);
    target.brandImgImg = Utils.findRequiredViewAsType(source, R.id.brand_img_img, "field 'brandImgImg'", ImageView.class);
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
    target.contactChildIsselectLayout = Utils.findRequiredViewAsType(source, R.id.contact_child_isselect_layout, "field 'contactChildIsselectLayout'", LinearLayout.class);
    target.contactExpandableListView = Utils.findRequiredViewAsType(source, R.id.contact_expandableListView, "field 'contactExpandableListView'", DockingExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The parent unbinds first, then this class's own fields are set to null.
    super.unbind();

    target.appActivityContactsNewViewstub = null;
    target.brandImgImg = null;
    target.brandNameTv = null;
    target.contactTitleBack = null;
    target.contactChildIsselectLayout = null;
    target.contactExpandableListView = null;
  }
}
