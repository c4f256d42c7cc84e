/*
 * Shows a guide overlay on an activity. The target's padded bounds are computed against the decor
 * view, a MaskView is set up from the builder, each component view is placed around that
 * rectangle, and the mask is added over the whole decor view. maskView is non-null from a
 * successful show until dismiss, so a second showGuideView does nothing. Touches on the mask
 * dismiss it on release, except target touches when outside touching is allowed.
 */
package com.velvimex.valuation.basecomponents.view.guideview;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * 引导层: 盖在页面上, 高亮目标控件并在旁边显示说明 (Component); 点击引导层消失
 */
public class Guide {

    /**
     * Fields are read at show and dismiss time, not copied, so builder changes made after
     * createGuide affect the next showGuideView.
     */
    private final GuideBuilder builder;
    private MaskView maskView;
    private boolean shouldCheckLocInWindow = true;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * true: 目标不完全在窗口内时不显示
     */
    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    /**
     * 在页面上显示引导层
     */
    public void showGuideView(Activity activity) {
        // Only one mask per Guide, so repeated calls while it is shown return here.
        if (maskView != null) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        RectF target = getTargetRect(content);
        // The padded rect must fit inside the decor view; e.g. a target at left 4px with 8dp
        // padding at density 2 gives left -12, so nothing is shown.
        if (shouldCheckLocInWindow && (target.left < 0 || target.top < 0
                || target.right > content.getWidth() || target.bottom > content.getHeight())) {
            return;
        }

        maskView = new MaskView(activity);
        maskView.setFullingAlpha(builder.alpha);
        maskView.setOverlayTarget(builder.overlayTarget);
        maskView.setHighTargetGraphStyle(builder.highTargetGraphStyle);
        maskView.setTargetRect(target);
        // Returning false for a target touch leaves the event to the views under the mask. All
        // other touches are consumed and a release dismisses, including a release on the target
        // when outsideTouchable is false.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean inTarget = ((MaskView) v).getTargetRect().contains(event.getX(), event.getY());
                if (builder.outsideTouchable && inTarget) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Components are added in builder order, so later ones draw over earlier ones.
        for (Component component : builder.components) {
            maskView.addView(componentView(inflater, component, target));
        }

        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // -1 means no animation; any other value is loaded as an animation resource id.
        if (builder.enterAnimationId != -1) {
            maskView.startAnimation(AnimationUtils.loadAnimation(activity, builder.enterAnimationId));
        }
        // onShown fires right away, before any enter animation ends.
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onShown();
        }
    }

    /**
     * 关闭引导层
     */
    public void dismiss() {
        if (maskView == null) {
            return;
        }
        // Clearing the field first makes repeated calls during the exit animation return early and
        // lets showGuideView show again.
        final MaskView view = maskView;
        maskView = null;
        final ViewGroup parent = (ViewGroup) view.getParent();
        // With an exit animation the view is removed only when the animation ends; without a
        // parent nothing is removed.
        if (builder.exitAnimationId != -1 && parent != null) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), builder.exitAnimationId);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    parent.removeView(view);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        } else if (parent != null) {
            parent.removeView(view);
        }
        // onDismiss fires immediately, even while the exit animation still runs and even when the
        // mask had no parent.
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }

    /**
     * 目标在 parent 中的区域, 四周加上 highTargetPadding
     */
    private RectF getTargetRect(ViewGroup parent) {
        View targetView = builder.targetView;
        int[] targetLoc = new int[2];
        int[] parentLoc = new int[2];
        // Both locations are window coordinates, so their difference places the target in the
        // decor view's own coordinates.
        targetView.getLocationInWindow(targetLoc);
        parent.getLocationInWindow(parentLoc);
        Rect rect = new Rect(targetLoc[0] - parentLoc[0], targetLoc[1] - parentLoc[1],
                targetLoc[0] - parentLoc[0] + targetView.getWidth(), targetLoc[1] - parentLoc[1] + targetView.getHeight());
        // highTargetPadding is in dp; e.g. 4dp at density 3 adds 12px on every side.
        float padding = builder.highTargetPadding * targetView.getResources().getDisplayMetrics().density;
        return new RectF(rect.left - padding, rect.top - padding, rect.right + padding, rect.bottom + padding);
    }

    /**
     * 按 Component 的位置设置, 把说明控件放到目标旁边
     */
    private View componentView(LayoutInflater inflater, Component component, RectF target) {
        View view = component.getView(inflater);
        // UNSPECIFIED specs measure the view at its natural size, which gives the width and height
        // used for placement.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int left;
        int top;
        // Unknown anchor values fall to the bottom case; ANCHOR_OVER centres on both axes and
        // ignores getFitPosition.
        switch (component.getAnchor()) {
            case Component.ANCHOR_LEFT:
                left = (int) target.left - width;
                top = fit(component.getFitPosition(), target.top, target.bottom, height);
                break;
            case Component.ANCHOR_RIGHT:
                left = (int) target.right;
                top = fit(component.getFitPosition(), target.top, target.bottom, height);
                break;
            case Component.ANCHOR_TOP:
                left = fit(component.getFitPosition(), target.left, target.right, width);
                top = (int) target.top - height;
                break;
            case Component.ANCHOR_OVER:
                left = fit(Component.FIT_CENTER, target.left, target.right, width);
                top = fit(Component.FIT_CENTER, target.top, target.bottom, height);
                break;
            case Component.ANCHOR_BOTTOM:
            default:
                left = fit(component.getFitPosition(), target.left, target.right, width);
                top = (int) target.bottom;
                break;
        }
        float density = view.getResources().getDisplayMetrics().density;
        // Offsets are dp converted to px and truncated; e.g. xOffset 5 at density 2.75 adds 13px.
        lp.leftMargin = left + (int) (component.getXOffset() * density);
        lp.topMargin = top + (int) (component.getYOffset() * density);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Returns the start coordinate of a span of size placed along start..end; e.g. start 100, end
     * 300, size 120 gives 100 for start, 180 for FIT_END and 140 for FIT_CENTER; unknown values
     * align to start.
     */
    private static int fit(int fitPosition, float start, float end, int size) {
        switch (fitPosition) {
            case Component.FIT_END:
                return (int) end - size;
            case Component.FIT_CENTER:
                return (int) ((start + end - size) / 2);
            case Component.FIT_START:
            default:
                return (int) start;
        }
    }
}
