/*
 * Base page that fills fields marked with ViewInject after every setContentView variant and can
 * route clicks to methods named in the annotation. initInjectedView walks the class chain from the
 * runtime class up to, but not including, CYPActivity, and sets each annotated field to the view
 * found by its id. It also attaches a listener that looks up the named method by reflection when
 * the view is clicked. onAfterSetContentView is the hook that runs once injection is done.
 */
package com.velvimex.valuation.basecomponents.baseactivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解式页面基类: setContentView 之后按 {@link ViewInject} 把控件注入到字段中,
 * click 不为空时点击该控件调用本类的同名方法 (参数为 View)。
 */
public class CYPActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection searches the decor view, so it only works after the layout is set.
        initInjectedView(this);
        onAfterSetContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initInjectedView(this);
        onAfterSetContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initInjectedView(this);
        onAfterSetContentView();
    }

    /**
     * 布局设置、控件注入完成之后调用
     */
    protected void onAfterSetContentView() {
    }

    public void initInjectedView(Activity activity) {
        initInjectedView(activity, activity.getWindow().getDecorView());
    }

    /**
     * 注入 injectedSource 中带 {@link ViewInject} 的字段, 控件从 sourceView 中查找
     */
    public static void initInjectedView(final Object injectedSource, View sourceView) {
        // Stopping at CYPActivity or Object skips this base class and everything above it; the
        // static form takes any object with a view to search.
        for (Class<?> cls = injectedSource.getClass(); cls != null && cls != Object.class && cls != CYPActivity.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = sourceView.findViewById(viewInject.id());
                try {
                    field.setAccessible(true);
                    // A missing id yields null, which is still written into the field, and then no
                    // click listener is set.
                    field.set(injectedSource, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Can not inject field " + field.getName(), e);
                }
                final String clickMethod = viewInject.click();
                if (view != null && clickMethod.length() > 0) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invokeClickMethod(injectedSource, clickMethod, v);
                        }
                    });
                }
            }
        }
    }

    private static void invokeClickMethod(Object handler, String methodName, View view) {
        // The search runs from the runtime class upward, so a subclass's method hides one of the
        // same name higher up; only a single View parameter matches.
        for (Class<?> cls = handler.getClass(); cls != null && cls != Object.class && cls != CYPActivity.class; cls = cls.getSuperclass()) {
            try {
                Method method = cls.getDeclaredMethod(methodName, View.class);
                method.setAccessible(true);
                method.invoke(handler, view);
                return;
            } catch (NoSuchMethodException e) {
                // 在父类中继续查找
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // Runtime exceptions and errors thrown by the click method are rethrown as they
                // are, and checked ones are wrapped.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new IllegalStateException(cause);
            }
        }
        // Reached when no class below CYPActivity declares methodName(View), so a misspelled click
        // name fails on the first click, not when the views are injected.
        throw new IllegalStateException("No click method " + methodName + "(View) in " + handler.getClass().getName());
    }

    /**
     * 跳转页面
     */
    protected void doActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
