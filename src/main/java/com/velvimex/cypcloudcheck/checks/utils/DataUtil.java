/*
 * Holds two process-wide values in static fields and, through a lazily created singleton, builds
 * fixed option lists of HashMaps. Every builder creates new maps and a new list on each call, so
 * callers can change what they get without affecting later calls. Most option lists share one
 * shape: "pos" is the entry's index as a string, "id" is the option's code and "value" is its
 * label. The photo list instead pairs "name" with an image resource id, and the transfer-count
 * lists carry only "id".
 */
package com.velvimex.cypcloudcheck.checks.utils;

import com.velvimex.cpycloudcheck.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DataUtil {

    /**
     * Static rather than per instance, so a value stored through the static setter is seen by any
     * code in the process until it is set again; it is null until first set.
     */
    private static String GlobalEvaluationNo;
    /**
     * Also static; it reads 0 until a setter call stores something else.
     */
    private static int GlobalRejectOrClose;
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully built
     * object.
     */
    private static volatile DataUtil instance;

    public static String getGlobalEvaluationNo() {
        return GlobalEvaluationNo;
    }

    public static void setGlobalEvaluationNo(String globalEvaluationNo) {
        GlobalEvaluationNo = globalEvaluationNo;
    }

    public static int getGlobalRejectOrClose() {
        return GlobalRejectOrClose;
    }

    public static void setGlobalRejectOrClose(int globalRejectOrClose) {
        GlobalRejectOrClose = globalRejectOrClose;
    }

    /**
     * Private so the only instance comes from getInstance.
     */
    private DataUtil() {
    }

    /**
     * Returns the same object on every call after the first.
     */
    public static DataUtil getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DataUtil.class) {
                if (instance == null) {
                    instance = new DataUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 组装拍照跳转的数据
     */
    public ArrayList<HashMap<String, Object>> getLineData() {
        // Produces 32 entries, one for each map from map to map31, in the order they are added
        // below, so index 0 is the first and index 31 is the VIN entry. Each "image" value is an
        // int mipmap resource id boxed to Integer, so readers must cast it back before use.
        ArrayList<HashMap<String, Object>> mLineArrayList = new ArrayList<>();
        // Each entry needs its own map, because adding one map object several times would make
        // every list slot show the last values put into it.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map1 = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        HashMap<String, Object> map3 = new HashMap<>();
        HashMap<String, Object> map4 = new HashMap<>();
        HashMap<String, Object> map5 = new HashMap<>();
        HashMap<String, Object> map6 = new HashMap<>();
        HashMap<String, Object> map7 = new HashMap<>();
        HashMap<String, Object> map8 = new HashMap<>();
        HashMap<String, Object> map9 = new HashMap<>();
        HashMap<String, Object> map10 = new HashMap<>();
        HashMap<String, Object> map11 = new HashMap<>();
        HashMap<String, Object> map12 = new HashMap<>();
        HashMap<String, Object> map13 = new HashMap<>();
        HashMap<String, Object> map14 = new HashMap<>();
        HashMap<String, Object> map15 = new HashMap<>();
        HashMap<String, Object> map16 = new HashMap<>();
        HashMap<String, Object> map17 = new HashMap<>();
        HashMap<String, Object> map18 = new HashMap<>();
        HashMap<String, Object> map19 = new HashMap<>();
        HashMap<String, Object> map20 = new HashMap<>();
        HashMap<String, Object> map21 = new HashMap<>();
        HashMap<String, Object> map22 = new HashMap<>();
        HashMap<String, Object> map23 = new HashMap<>();
        HashMap<String, Object> map24 = new HashMap<>();
        HashMap<String, Object> map25 = new HashMap<>();
        HashMap<String, Object> map26 = new HashMap<>();
        HashMap<String, Object> map27 = new HashMap<>();
        HashMap<String, Object> map28 = new HashMap<>();
        HashMap<String, Object> map29 = new HashMap<>();
        HashMap<String, Object> map30 = new HashMap<>();
        HashMap<String, Object> map31 = new HashMap<>();
        // Readers look entries up by the exact keys "name" for the label and "image" for the
        // resource.
        map.put("name", "车顶");
        map.put("image", R.mipmap.check_camera_cheding_bg);
        mLineArrayList.add(map);
        map1.put("name", "车顶棚(天窗)");
        map1.put("image", R.mipmap.check_camera_chedingpeng_bg);
        mLineArrayList.add(map1);
        map2.put("name", "发动机舱");
        map2.put("image", R.mipmap.check_camera_fadongjicang_bg);
        mLineArrayList.add(map2);
        map3.put("name", "发动机舱右");
        map3.put("image", R.mipmap.check_camera_fadongjicangyou_bg);
        mLineArrayList.add(map3);
        map4.put("name", "发动机舱左");
        map4.put("image", R.mipmap.check_camera_fadongjicangzuo_bg);
        mLineArrayList.add(map4);
        map5.put("name", "发动机上");
        map5.put("image", R.mipmap.check_camera_fadongjishang_bg);
        mLineArrayList.add(map5);
        map6.put("name", "发动机下");
        map6.put("image", R.mipmap.check_camera_fadongjixia_bg);
        mLineArrayList.add(map6);
        map7.put("name", "后备箱");
        map7.put("image", R.mipmap.check_camera_houbeixiang_bg);
        mLineArrayList.add(map7);
        map8.put("name", "后排座椅");
        map8.put("image", R.mipmap.check_camera_houpaizuoyi_bg);
        mLineArrayList.add(map8);
        map9.put("name", "前后风档标签");
        map9.put("image", R.mipmap.check_camera_qianhoufengdangbiaoqian_bg);
        mLineArrayList.add(map9);
        map10.put("name", "前排座椅");
        map10.put("image", R.mipmap.check_camera_qianpaizuoyi_bg);
        mLineArrayList.add(map10);
        map11.put("name", "仪表盘");
        map11.put("image", R.mipmap.check_camera_yibiaopan_bg);
        mLineArrayList.add(map11);
        map12.put("name", "仪表台");
        map12.put("image", R.mipmap.check_camera_yibiaotai_bg);
        mLineArrayList.add(map12);
        map13.put("name", "右A柱");
        map13.put("image", R.mipmap.check_camera_you_a_zhu_bg);
        mLineArrayList.add(map13);
        map14.put("name", "右B柱");
        map14.put("image", R.mipmap.check_camera_you_b_zhu_bg);
        mLineArrayList.add(map14);
        map15.put("name", "右C柱");
        map15.put("image", R.mipmap.check_camera_you_c_zhu_bg);
        mLineArrayList.add(map15);
        map16.put("name", "右侧");
        map16.put("image", R.mipmap.check_camera_you_ce_bg);
        mLineArrayList.add(map16);
        map17.put("name", "右底大边");
        map17.put("image", R.mipmap.check_camera_youdidabian_bg);
        mLineArrayList.add(map17);
        map18.put("name", "右后45度");
        map18.put("image", R.mipmap.check_camera_youhousishiwudu_bg);
        mLineArrayList.add(map18);
        map19.put("name", "右前纵梁");
        map19.put("image", R.mipmap.check_camera_youqianzongliang_bg);
        mLineArrayList.add(map19);
        map20.put("name", "正后");
        map20.put("image", R.mipmap.check_camera_zhenghou_bg);
        mLineArrayList.add(map20);
        map21.put("name", "正前");
        map21.put("image", R.mipmap.check_camera_zhengqian_bg);
        mLineArrayList.add(map21);
        map22.put("name", "证件类");
        map22.put("image", R.mipmap.check_camera_zhengjianlei_bg);
        mLineArrayList.add(map22);
        map23.put("name", "中控台");
        map23.put("image", R.mipmap.check_camera_zhongkongtai_bg);
        mLineArrayList.add(map23);
        map24.put("name", "左A柱");
        map24.put("image", R.mipmap.check_camera_zuo_a_zhu_bg);
        mLineArrayList.add(map24);
        map25.put("name", "左B柱");
        map25.put("image", R.mipmap.check_camera_zuo_b_zhu_bg);
        mLineArrayList.add(map25);
        map26.put("name", "左C柱");
        map26.put("image", R.mipmap.check_camera_zuo_c_zhu_bg);
        mLineArrayList.add(map26);
        map27.put("name", "左侧");
        map27.put("image", R.mipmap.check_camera_zuoce_bg);
        mLineArrayList.add(map27);
        map28.put("name", "左底大边");
        map28.put("image", R.mipmap.check_camera_zuodidabian_bg);
        mLineArrayList.add(map28);
        map29.put("name", "左前45度");
        map29.put("image", R.mipmap.check_camera_zuoqiansishiwudu_bg);
        mLineArrayList.add(map29);
        map30.put("name", "左前纵梁");
        map30.put("image", R.mipmap.check_camera_zuoqianzongliang_bg);
        mLineArrayList.add(map30);
        // The VIN entry ends the list at index 31; inserting anything above it shifts the
        // positions of all later entries.
        map31.put("name", "VIN码");
        map31.put("image", R.mipmap.check_camera_vin_bg);
        mLineArrayList.add(map31);
        return mLineArrayList;
    }


    /**
     * 使用性质列表
     */
    public ArrayList<HashMap<String, String>> getUseNatureList() {
        // Nine entries, with "pos" running 0 to 8 and "id" rising in tens from "10" to "90"; for
        // example pos "3" maps to id "40". All values are strings, so numeric comparison needs
        // parsing.
        ArrayList<HashMap<String, String>> Mitems = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map2 = new HashMap<>();
        HashMap<String, String> map3 = new HashMap<>();
        HashMap<String, String> map4 = new HashMap<>();
        HashMap<String, String> map5 = new HashMap<>();
        HashMap<String, String> map6 = new HashMap<>();
        HashMap<String, String> map7 = new HashMap<>();
        HashMap<String, String> map8 = new HashMap<>();
        HashMap<String, String> map9 = new HashMap<>();
        // pos is stored as a string even though it mirrors the list index, so parse it before
        // using it as a number.
        map.put("pos","0");
        map.put("id", "10");
        map.put("value", "非营运");
        Mitems.add(map);
        map2.put("pos","1");
        map2.put("id", "20");
        map2.put("value", "营运");
        Mitems.add(map2);
        map3.put("pos","2");
        map3.put("id", "30");
        map3.put("value", "营转非");
        Mitems.add(map3);
        map4.put("pos","3");
        map4.put("id", "40");
        map4.put("value", "租赁");
        Mitems.add(map4);
        map5.put("pos","4");
        map5.put("id", "50");
        map5.put("value", "教练");
        Mitems.add(map5);
        map6.put("pos","5");
        map6.put("id", "60");
        map6.put("value", "家庭用车");
        Mitems.add(map6);
        map7.put("pos","6");
        map7.put("id", "70");
        map7.put("value", "出租车");
        Mitems.add(map7);
        map8.put("pos","7");
        map8.put("id", "80");
        map8.put("value", "公务车");
        Mitems.add(map8);
        map9.put("pos","8");
        map9.put("id", "90");
        map9.put("value", "其他");
        Mitems.add(map9);
        return Mitems;
    }


    /**
     * 缺失手续
     */
    public ArrayList<HashMap<String, String>> getLackProcessList() {
        // Three entries whose ids are short letter codes rather than numbers; for example pos "1"
        // gives id "ghp".
        ArrayList<HashMap<String, String>> Mitems = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map2 = new HashMap<>();
        HashMap<String, String> map3 = new HashMap<>();
        map.put("pos","0");
        map.put("id", "gcfp");
        map.put("value", "购车发票");
        Mitems.add(map);

        map2.put("pos","1");
        map2.put("id", "ghp");
        map2.put("value", "过户票");
        Mitems.add(map2);
        map3.put("pos","2");
        map3.put("id", "sb");
        map3.put("value", "车船税");
        Mitems.add(map3);

        return Mitems;

    }

    /**
     * ECU诊断参数
     */
    public ArrayList<HashMap<String, String>> getEcuList() {
        // The order here does not follow the ids: pos "0" holds id "3" and pos "1" holds id "0". A
        // selected position must therefore be turned into an id by reading the map, not by using
        // the index as the id.
        ArrayList<HashMap<String, String>> Mitems = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map2 = new HashMap<>();
        HashMap<String, String> map3 = new HashMap<>();
        HashMap<String, String> map4 = new HashMap<>();
        map.put("pos","0");
        map.put("id", "3");
        map.put("value", "开始检测");
        Mitems.add(map);
        map2.put("pos","1");
        map2.put("id", "0");
        map2.put("value", "无检测设备");
        Mitems.add(map2);
        map3.put("pos","2");
        map3.put("id", "1");
        map3.put("value", "车辆无ECU");
        Mitems.add(map3);
        map4.put("pos","3");
        map4.put("id", "2");
        map4.put("value", "查看结果");
        Mitems.add(map4);
        return Mitems;

    }

    /**
     * 快速初筛大类定义
     */
    public ArrayList<HashMap<String, String>> getFastGradingList() {
        // Four entries with letter-code ids in list order, from pos "0" with id "zc" to pos "3"
        // with id "hs".
        ArrayList<HashMap<String, String>> Mitems = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map2 = new HashMap<>();
        HashMap<String, String> map3 = new HashMap<>();
        HashMap<String, String> map4 = new HashMap<>();
        map.put("pos","0");
        map.put("id", "zc");
        map.put("value", "正常");
        Mitems.add(map);
        map2.put("pos","1");
        map2.put("id", "zdsg");
        map2.put("value", "重大事故");
        Mitems.add(map2);
        map3.put("pos","2");
        map3.put("id", "ps");
        map3.put("value", "泡水");
        Mitems.add(map3);
        map4.put("pos","3");
        map4.put("id", "hs");
        map4.put("value", "火烧");
        Mitems.add(map4);
        return Mitems;

    }

    /**
     * 过户次数（0到20）
     */
    public ArrayList<HashMap<String, String>> getNumTransferList() {
        // Builds 21 maps holding only an "id" key with "0" through "20", and no "pos" or "value",
        // so the list index equals the number in id.
        ArrayList<HashMap<String, String>> Mitems = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < 21; i++) {
            // A new map on every pass keeps each entry separate; reusing one map would leave all
            // 21 slots pointing at the last number.
            map = new HashMap<>();
            // "" + i turns the int into its decimal string.
            map.put("id", "" + i);
            Mitems.add(map);
        }
        return Mitems;
    }

    /**
     * Has the same 21 slots as getNumTransferList, with the index matching the count, but each id
     * is a display label instead of a digit string.
     */
    public ArrayList<HashMap<String, String>> getNumTransferList2() {
        ArrayList<HashMap<String, String>> Mitems = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < 21; i++) {
            map = new HashMap<>();
            // Zero gets a label of its own, while any other count i becomes i followed by a
            // suffix; for example 5 gives "5次".
            if (i == 0) {
                map.put("id", "未过户");
            } else {
                map.put("id", i + "次");
            }
            Mitems.add(map);
        }
        return Mitems;
    }

    /**
     * 退车来源渠道
     */
    public ArrayList<HashMap<String, String>> getSourceChannelList() {
        // Three entries whose ids "1" to "3" are each one more than their pos.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map2 = new HashMap<>();
        HashMap<String, String> map3 = new HashMap<>();
        map.put("pos","0");
        map.put("id", "1");
        map.put("value", "到期退车");
        list.add(map);
        map2.put("pos","1");
        map2.put("id", "2");
        map2.put("value", "提前退车");
        list.add(map2);
        map3.put("pos","2");
        map3.put("id", "3");
        map3.put("value", "拖回");
        list.add(map3);
        return list;
    }


    /**
     * 获取能源类型
     */
    public ArrayList<HashMap<String, String>> getEnergyTypeList() {
        // Two entries, with ids "1" and "2" at pos "0" and "1".
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map2 = new HashMap<>();

        map.put("pos","0");
        map.put("id", "1");
        map.put("value", "燃油");
        list.add(map);

        map2.put("pos","1");
        map2.put("id", "2");
        map2.put("value", "纯电");
        list.add(map2);

        return list;
    }



    /**
     * Five entries whose ids fall by 15 from "95" at pos "0" to "35" at pos "4", so pos p has id
     * 95 minus 15 times p; for p = 2 that is 65.
     */
    public ArrayList<HashMap<String, String>> getMultipleCarSituationList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();

        map.put("pos","0");
        map.put("id", "95");
        map.put("value", "很好");
        list.add(map);

        // One variable is reused, so it must point at a fresh map before each set of puts; without
        // this line the next puts would overwrite the entry already in the list.
        map = new HashMap<>();
        map.put("pos","1");
        map.put("id", "80");
        map.put("value", "较好");
        list.add(map);

        map = new HashMap<>();
        map.put("pos","2");
        map.put("id", "65");
        map.put("value", "一般");
        list.add(map);

        map = new HashMap<>();
        map.put("pos","3");
        map.put("id", "50");
        map.put("value", "较差");
        list.add(map);

        map = new HashMap<>();
        map.put("pos","4");
        map.put("id", "35");
        map.put("value", "很差");
        list.add(map);

        return list;
    }
}
