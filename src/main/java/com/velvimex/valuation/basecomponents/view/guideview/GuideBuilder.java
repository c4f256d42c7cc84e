/*
 * Collects the settings for one guide overlay. Guide keeps a reference to this builder and reads
 * its package-private fields directly when showing and dismissing, and createGuide refuses to
 * build without a target view.
 */
package com.velvimex.valuation.basecomponents.view.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的设置, createGuide() 生成 Guide
 */
public class GuideBuilder {

    /**
     * 引导层显示和消失的监听
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /**
     * 高亮区域的形状: 圆形; 其它值为圆角矩形
     */
    public static final int GRAPH_STYLE_CIRCLE = 1;

    View targetView;
    /**
     * 255 draws the mask fully opaque; MaskView applies it as the black paint's alpha.
     */
    int alpha = 255;
    /**
     * Defaults to 0, which MaskView draws as a rounded rectangle.
     */
    int highTargetGraphStyle;
    boolean overlayTarget = false;
    /**
     * -1 in either animation id means none is played.
     */
    int enterAnimationId = -1;
    int exitAnimationId = -1;
    boolean outsideTouchable = false;
    int highTargetPadding = 0;
    /**
     * Kept in insertion order with duplicates allowed; each entry's view is fetched again on every
     * showGuideView.
     */
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener onVisibilityChangedListener;

    /**
     * 要高亮的目标控件
     */
    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * 遮罩的透明度 0-255
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.highTargetGraphStyle = style;
        return this;
    }

    /**
     * true: 遮罩也盖住目标, 不留高亮
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setEnterAnimationId(int id) {
        this.enterAnimationId = id;
        return this;
    }

    public GuideBuilder setExitAnimationId(int id) {
        this.exitAnimationId = id;
        return this;
    }

    /**
     * true: 触摸遮罩以外 (目标) 的区域交给下层页面; false: 引导层拦截所有触摸
     */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    /**
     * 高亮区域比目标向外扩出的距离 (dp)
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = padding;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public Guide createGuide() {
        // Guide reads the target's location and size unconditionally, so a missing target is
        // rejected here.
        if (targetView == null) {
            throw new IllegalStateException("The target view must be set");
        }
        return new Guide(this);
    }
}
