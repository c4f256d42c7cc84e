/*
 * Applies a server-supplied field configuration to the vehicle entry form of
 * CloudDetectionEntryActivity by showing, hiding and relabelling its rows. A single shared
 * instance, created lazily, walks the field list of a CloudDetectionConfigBean.DataBean and
 * matches each entry's name against a fixed set of keys. Some keys use a boolean flag: true shows
 * the row with a starred label, false hides it. Others use an integer: 0 hides the row, 1 shows it
 * with a starred label, and any other value shows it with a label padded by two spaces. A few keys
 * instead set activity state: whether the VIN field can be edited, and the isneedAuth flag.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionConfigBean;

import java.util.List;

/**
 * Holds no fields apart from its own instance, so every call works only from its arguments and the
 * activity's views; sharing one instance across threads adds no state.
 */
public class ViewStatusUtil {

    /**
     * Volatile is needed for the double-checked locking in getInstance: a thread that reads a
     * non-null reference here also sees a fully constructed object, not a half-published one.
     */
    private static volatile ViewStatusUtil instance = null;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ViewStatusUtil() {
    }

    /**
     * Creates the instance on first use and returns the same object on every later call.
     */
    public static ViewStatusUtil getInstance() {

        // This first check runs without the lock, so once the instance exists, callers never pay
        // for synchronization.
        if (instance == null) {

            // Two threads can both pass the unlocked check before either creates the instance; the
            // lock lets only one of them in at a time.
            synchronized (ViewStatusUtil.class) {
                // The check is repeated under the lock because a thread that waited here may find
                // the instance already made by the thread ahead of it; without this second check a
                // second object would replace the first.
                if (instance == null) {
                    instance = new ViewStatusUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 设置view状态  0:不显示  1:显示并必填  2:显示非必填
     */
    public void setViewStatus(Context context, CloudDetectionConfigBean.DataBean dataBean) {
        // A null dataBean returns at once and leaves every row as it was.
        if (dataBean != null) {
            // Only the entry activity has the rows this method changes, so any other Context
            // leaves the screen unchanged without an error. A null context fails instanceof and is
            // ignored the same way.
            if (context instanceof CloudDetectionEntryActivity) {
                CloudDetectionEntryActivity activity = (CloudDetectionEntryActivity) context;
                // A null or empty field list changes nothing. The activity's views are
                // dereferenced directly from here on, so they must already be bound when this
                // runs.
                List<CloudDetectionConfigBean.DataBean.FieldConfigBean> fieldConfig = dataBean.getFieldConfig();
                if (fieldConfig != null && fieldConfig.size() > 0) {
                    // Entries are applied in list order, each on its own. If a name appears twice,
                    // both entries are applied, so the last one decides visibility. However, a
                    // label marked by both gets two prefixes, such as "**VIN".
                    for (int i = 0; i < fieldConfig.size(); i++) {
                        // Every branch requires a non-empty name and compares it with equals, so
                        // matching is exact and case-sensitive. A null, empty or unknown name
                        // matches no branch and the entry is skipped.
                        String configName = fieldConfig.get(i).getConfigName();
                        // Only the two-state keys read this flag; the three-state keys ignore it.
                        boolean configValue = fieldConfig.get(i).isConfigValue();
                        // Read by the three-state keys and by VinLock, AuctionEnquiry and
                        // RealNameAuthentication. The two-state keys ignore it, so a value here
                        // does not affect them.
                        int configValueInt = fieldConfig.get(i).getConfigValueInt();

                        //道路行驶证
                        if (!TextUtils.isEmpty(configName) && configName.equals("LicenseTag")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                activity.cloud_scan_driving_license_all_ll.setVisibility(View.VISIBLE);
                            } else {
                                // GONE removes the row from the layout, so the rows below it move
                                // up, rather than just hiding it.
                                activity.cloud_scan_driving_license_all_ll.setVisibility(View.GONE);
                            }
                            //vin码
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("Vin")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                activity.cloud_vin_ll.setVisibility(View.VISIBLE);
                                // The asterisk is prepended to whatever the label shows now. For a
                                // label "VIN" the result is "*VIN". The method therefore expects
                                // labels to hold their unmarked text: a second call would give
                                // "**VIN".
                                String message = "*" + activity.cloud_vin_text.getText().toString();
                                // The starred string goes through SpannableUtil.posHigh, and its
                                // result is set instead of the plain string.
                                activity.cloud_vin_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                // A hidden row keeps its label text; only the shown rows are
                                // relabelled.
                                activity.cloud_vin_ll.setVisibility(View.GONE);
                            }
                            //品牌型号
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("LicenseModel")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // LicenseModel follows the same two-state pattern as Vin, with the
                                // row and label named for brand and model.
                                activity.cloud_brand_model_num_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_brand_model_num_text.getText().toString();
                                activity.cloud_brand_model_num_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_brand_model_num_ll.setVisibility(View.GONE);
                            }
                            //汽车车型
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("Selection")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // Selection uses the two-state pattern on the car type row and its
                                // label.
                                activity.cloud_car_type_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_car_type_text.getText().toString();
                                activity.cloud_car_type_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_car_type_ll.setVisibility(View.GONE);
                            }
                            //注册日期
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("CarRegDate")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // CarRegDate uses the two-state pattern on the registration date
                                // row.
                                activity.cloud_registered_date_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_registered_date_text.getText().toString();
                                activity.cloud_registered_date_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_registered_date_ll.setVisibility(View.GONE);
                            }
                            //车牌
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("License")) {
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                // For three-state keys, 0 hides the row and leaves its label
                                // untouched.
                                activity.cloud_license_plate_ll.setVisibility(View.GONE);
                            } else {
                                // Any value other than 0 shows the row, including values outside 0
                                // to 2.
                                activity.cloud_license_plate_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    // A value of 1 marks the row as required. For a label "Plate"
                                    // this sets posHigh("*Plate").
                                    String message = "*" + activity.cloud_license_plate_text.getText().toString();
                                    activity.cloud_license_plate_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    // Any other non-zero value, such as 2, 5 or -1, prefixes two
                                    // spaces and sets the plain string without posHigh. For
                                    // example, "Plate" becomes "  Plate".
                                    String message = "  " + activity.cloud_license_plate_text.getText().toString();
                                    activity.cloud_license_plate_text.setText(message);
                                }
                            }
                            //发动机号
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("EngineNo")) {   //发动机号
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_engine_num_ll.setVisibility(View.GONE);
                            } else {
                                // EngineNo follows the same three-state rules as License: 0 hides,
                                // 1 stars, any other value pads.
                                activity.cloud_engine_num_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_engine_num_text.getText().toString();
                                    activity.cloud_engine_num_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_engine_num_text.getText().toString();
                                    activity.cloud_engine_num_text.setText(message);
                                }
                            }
                            //使用性质
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("Purpose")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // Purpose uses the two-state pattern on the use-nature row.
                                activity.cloud_use_nature_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_use_nature_text.getText().toString();
                                activity.cloud_use_nature_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_use_nature_ll.setVisibility(View.GONE);
                            }
                            //车源标签
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("CarSourceLabel")) {
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_car_source_label_ll.setVisibility(View.GONE);
                            } else {
                                // CarSourceLabel is three-state, like License.
                                activity.cloud_car_source_label_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_car_source_label_text.getText().toString();
                                    activity.cloud_car_source_label_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_car_source_label_text.getText().toString();
                                    activity.cloud_car_source_label_text.setText(message);
                                }
                            }
                            //检测渠道
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("SourceChannel")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // SourceChannel uses the two-state pattern on the detection
                                // channel row.
                                activity.cloud_detection_channel_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_detection_channel_text.getText().toString();
                                activity.cloud_detection_channel_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_detection_channel_ll.setVisibility(View.GONE);
                            }
                            //所在区域
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("CarLocation")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // CarLocation toggles the row cloud_area_ll but marks the label
                                // cloud_detection_area_text, so the row and label names differ
                                // here.
                                activity.cloud_area_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_detection_area_text.getText().toString();
                                activity.cloud_detection_area_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_area_ll.setVisibility(View.GONE);
                            }
                            //能源类型
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("EnergyType")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // EnergyType is two-state.
                                activity.cloud_energy_type_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_energy_type_text.getText().toString();
                                activity.cloud_energy_type_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_energy_type_ll.setVisibility(View.GONE);
                            }
                            //行驶里程
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("Mileage")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // Mileage is two-state.
                                activity.cloud_mileage_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_mileage_text.getText().toString();
                                activity.cloud_mileage_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_mileage_ll.setVisibility(View.GONE);
                            }
                            //出厂日期
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("FactoryDate")) {
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_out_factory_time_ll.setVisibility(View.GONE);
                            } else {
                                // FactoryDate, InspectionDate and CommercialInsurance below are
                                // all three-state, each driving its own row and label pair.
                                activity.cloud_out_factory_time_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_out_factory_time_text.getText().toString();
                                    activity.cloud_out_factory_time_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_out_factory_time_text.getText().toString();
                                    activity.cloud_out_factory_time_text.setText(message);
                                }
                            }
                            //年检到期时间
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("InspectionDate")) {
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_year_check_expire_ll.setVisibility(View.GONE);
                            } else {
                                activity.cloud_year_check_expire_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_year_check_expire_text.getText().toString();
                                    activity.cloud_year_check_expire_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_year_check_expire_text.getText().toString();
                                    activity.cloud_year_check_expire_text.setText(message);
                                }
                            }
                            //交强险到期时间
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("InsureExpired")) {
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_strong_danger_expire_ll.setVisibility(View.GONE);
                            } else {
                                // InsureExpired is three-state, like FactoryDate.
                                activity.cloud_strong_danger_expire_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_strong_danger_expire_text.getText().toString();
                                    activity.cloud_strong_danger_expire_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_strong_danger_expire_text.getText().toString();
                                    activity.cloud_strong_danger_expire_text.setText(message);
                                }
                            }
                            //商业险到期时间
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("CommercialInsurance")) {
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_business_insurance_expire_ll.setVisibility(View.GONE);
                            } else {
                                activity.cloud_business_insurance_expire_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_business_insurance_expire_text.getText().toString();
                                    activity.cloud_business_insurance_expire_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_business_insurance_expire_text.getText().toString();
                                    activity.cloud_business_insurance_expire_text.setText(message);
                                }
                            }
                            //车辆来源
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("CarSource")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // CarSource is two-state, on the vehicle origin row.
                                activity.cloud_vehicle_origin_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_vehicle_origin_text.getText().toString();
                                activity.cloud_vehicle_origin_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_vehicle_origin_ll.setVisibility(View.GONE);
                            }
                            //委托方姓名
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("CarOwerName")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // CarOwerName toggles cloud_detection_person_name_ll while marking
                                // cloud_person_text, another pair whose names differ.
                                activity.cloud_detection_person_name_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_person_text.getText().toString();
                                activity.cloud_person_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_detection_person_name_ll.setVisibility(View.GONE);
                            }
                            //车主手机号
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("CarOwerPhoneNo")) {
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_phone_ll.setVisibility(View.GONE);
                            } else {
                                // CarOwerPhoneNo is three-state, so the phone row can be shown
                                // without being marked required.
                                activity.cloud_phone_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_phone_text.getText().toString();
                                    activity.cloud_phone_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_phone_text.getText().toString();
                                    activity.cloud_phone_text.setText(message);
                                }
                            }
                            //过户次数
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("TradeTimes")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // TradeTimes is two-state, on the transfer count row.
                                activity.cloud_num_of_transfer_ll.setVisibility(View.VISIBLE);
                                String message = "*" + activity.cloud_num_of_transfer_text.getText().toString();
                                activity.cloud_num_of_transfer_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.cloud_num_of_transfer_ll.setVisibility(View.GONE);
                            }
                            //车身颜色
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("BodyColor")) {
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_body_colour_ll.setVisibility(View.GONE);
                            } else {
                                // BodyColor is three-state.
                                activity.cloud_body_colour_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_body_colour_text.getText().toString();
                                    activity.cloud_body_colour_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_body_colour_text.getText().toString();
                                    activity.cloud_body_colour_text.setText(message);
                                }
                            }
                            //跟随人
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("FromExaminer")) {
                            //true 展示并必填   false 不展示
                            if (configValue) {
                                // FromExaminer toggles mCloudDetectionFollowPeopleLl and marks
                                // follow_people_text under the two-state rule.
                                activity.mCloudDetectionFollowPeopleLl.setVisibility(View.VISIBLE);
                                String message = "*" + activity.follow_people_text.getText().toString();
                                activity.follow_people_text.setText(SpannableUtil.posHigh(message));
                            } else {
                                activity.mCloudDetectionFollowPeopleLl.setVisibility(View.GONE);
                            }
                            //手续缺失
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("ProceduresDefect")) {
                            //true 展示非必填   false 不展示
                            if (configValue) {
                                // ProceduresDefect is the one boolean key that never stars its
                                // label: true shows the row padded with two spaces, so this code
                                // never marks it required.
                                activity.cloud_lack_formalities_ll.setVisibility(View.VISIBLE);
                                String message = "  " + activity.cloud_lack_formalities_text.getText().toString();
                                activity.cloud_lack_formalities_text.setText(message);
                            } else {
                                activity.cloud_lack_formalities_ll.setVisibility(View.GONE);
                            }
                            //vin码是否可编辑
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("VinLock")) {
                            // VinLock acts only when the activity's vType is "1" or "4". For any
                            // other vType, or an empty or null one, setVinEnabled is not called,
                            // and the VIN field keeps its current editability.
                            if (!TextUtils.isEmpty(activity.vType) && (activity.vType.equals("1") || activity.vType.equals("4"))) {
                                //1:不可编辑  其他:可编辑
                                if (configValueInt == 1) {
                                    // Only a value of 1 locks the VIN field. For example, vType
                                    // "4" with configValueInt 1 calls setVinEnabled(false).
                                    activity.setVinEnabled(false);
                                } else {
                                    // Any other value, including 0 or 2, calls
                                    // setVinEnabled(true). An earlier lock from this list can be
                                    // undone by a later VinLock entry.
                                    activity.setVinEnabled(true);
                                }
                            }
                        //拍卖询价
                        } else if (!TextUtils.isEmpty(configName) && configName.equals("AuctionEnquiry")) {
                            //0：不展示,其他:展示
                            if (configValueInt == 0) {
                                // AuctionEnquiry changes only the visibility of cloudQueryLicense
                                // and never its text: 0 hides it.
                                activity.cloudQueryLicense.setVisibility(View.GONE);
                            } else {
                                // Any non-zero value shows it.
                                activity.cloudQueryLicense.setVisibility(View.VISIBLE);
                            }
                            //车辆年份
                        }else  if (!TextUtils.isEmpty(configName) && configName.equals("ManualCarYear")){
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_year_ll.setVisibility(View.GONE);
                            } else {
                                // ManualCarYear is three-state.
                                activity.cloud_year_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_year_text.getText().toString();
                                    activity.cloud_year_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_year_text.getText().toString();
                                    activity.cloud_year_text.setText(message);
                                }
                            }
                            //车系
                        }else  if (!TextUtils.isEmpty(configName) && configName.equals("ManualCarSeries")){
                            //0：不展示,1:展示必填,2:展示非必填
                            if (configValueInt == 0) {
                                activity.cloud_carSerie_ll.setVisibility(View.GONE);
                            } else {
                                // ManualCarSeries is three-state, on the car series row.
                                activity.cloud_carSerie_ll.setVisibility(View.VISIBLE);
                                if (configValueInt == 1) {
                                    String message = "*" + activity.cloud_carSerie_text.getText().toString();
                                    activity.cloud_carSerie_text.setText(SpannableUtil.posHigh(message));
                                } else {
                                    String message = "  " + activity.cloud_carSerie_text.getText().toString();
                                    activity.cloud_carSerie_text.setText(message);
                                }
                            }

                        }else if (!TextUtils.isEmpty(configName) && configName.equals("RealNameAuthentication")) {
                            //实名认证
                            if (configValueInt == 1) {
                                // RealNameAuthentication changes no view. It stores 1 in the
                                // activity's isneedAuth only when configValueInt is exactly 1.
                                activity.isneedAuth = 1;
                            } else {
                                // Every other value, such as 0 or 2, stores 0. So isneedAuth is
                                // overwritten each time this key appears, and the last entry
                                // decides it.
                                activity.isneedAuth = 0;
                            }
                        }

                    }
                }

            }
        }
    }

}
