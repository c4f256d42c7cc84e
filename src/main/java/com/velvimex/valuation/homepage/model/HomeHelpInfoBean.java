/*
 * Carries one help entry's left image and description and right image and description as four
 * strings with getters and setters.
 */
package com.velvimex.valuation.homepage.model;

import com.velvimex.valuation.basecomponents.utils.StringUtils;

public class HomeHelpInfoBean {

    /**
     * leftDescribe : 左侧单张图片描述
     * rightImgUrl : 右侧图片
     * rightDescribe : 右侧图片下的描述
     * leftImgUrl : 左侧单张图片
     */

    private String leftDescribe;
    private String rightImgUrl;
    private String rightDescribe;
    private String leftImgUrl;

    /**
     * Each getter returns its field passed through StringUtils.turnStringToSpace instead of the
     * raw value, while each setter stores exactly what it receives.
     */
    public String getLeftDescribe() {
        return StringUtils.turnStringToSpace(leftDescribe);
    }

    public void setLeftDescribe(String leftDescribe) {
        this.leftDescribe = leftDescribe;
    }

    public String getRightImgUrl() {
        return StringUtils.turnStringToSpace(rightImgUrl);
    }

    public void setRightImgUrl(String rightImgUrl) {
        this.rightImgUrl = rightImgUrl;
    }

    public String getRightDescribe() {
        return StringUtils.turnStringToSpace(rightDescribe);
    }

    public void setRightDescribe(String rightDescribe) {
        this.rightDescribe = rightDescribe;
    }

    public String getLeftImgUrl() {
        return StringUtils.turnStringToSpace(leftImgUrl);
    }

    public void setLeftImgUrl(String leftImgUrl) {
        this.leftImgUrl = leftImgUrl;
    }
}
