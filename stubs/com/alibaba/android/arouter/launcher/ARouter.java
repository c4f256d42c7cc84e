/* Stand-in for ARouter's api (not served): reads the generated ARouter$$Root$$ tables and their groups, starts routes and runs the $$ARouter$$Autowired injectors. */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTES = "com.alibaba.android.arouter.routes";
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;

    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, RouteMeta> providers = new HashMap<>();
    private final Map<Class<?>, IProvider> providerInstances = new HashMap<>();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * Reads every ARouter$$Root$$ and ARouter$$Providers$$ table of the class path and loads their groups; a group
     * table that is built while its module's root is not yet (the root names every group) is loaded as well.
     */
    public static synchronized void init(Application application) {
        appContext = application;
        INSTANCE.routes.clear();
        INSTANCE.providers.clear();
        INSTANCE.providerInstances.clear();
        try {
            for (String name : tableNames()) {
                Object table = Class.forName(ROUTES + "." + name).newInstance();
                if (table instanceof IRouteRoot) {
                    Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                    ((IRouteRoot) table).loadInto(groups);
                    // Every group of each root is loaded here at once, unlike ARouter, which loads
                    // a group only when one of its paths is first used.
                    for (Class<? extends IRouteGroup> group : groups.values()) {
                        group.newInstance().loadInto(INSTANCE.routes);
                    }
                } else if (table instanceof IRouteGroup) {
                    ((IRouteGroup) table).loadInto(INSTANCE.routes);
                } else if (table instanceof IProviderGroup) {
                    ((IProviderGroup) table).loadInto(INSTANCE.providers);
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("ARouter init failed", e);
        }
    }

    private static List<String> tableNames() throws java.io.IOException {
        List<String> names = new ArrayList<>();
        String dir = ROUTES.replace('.', '/');
        // Tables are found by listing the routes package through the class loader's jar or
        // directory resources, whereas ARouter reads the class names from the app's dex files.
        Enumeration<URL> urls = ARouter.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            List<String> files = new ArrayList<>();
            if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String entry = e.nextElement().getName();
                    if (entry.startsWith(dir + "/")) files.add(entry.substring(dir.length() + 1));
                }
            } else {
                String[] list = new File(url.getPath()).list();
                if (list != null) for (String f : list) files.add(f);
            }
            for (String f : files) {
                if ((f.startsWith("ARouter$$Root$$") || f.startsWith("ARouter$$Group$$") || f.startsWith("ARouter$$Providers$$"))
                        && f.endsWith(".class") && !f.contains("/")) {
                    String name = f.substring(0, f.length() - ".class".length());
                    if (!name.substring(name.lastIndexOf("$$") + 2).contains("$")) { // not a nested class
                        names.add(name);
                    }
                }
            }
        }
        return names;
    }

    /** Runs the target class's generated $$ARouter$$Autowired injector. */
    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No injector for " + target.getClass().getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Postcard build(String path) {
        // An empty or null path is accepted here, while ARouter throws when asked to build one.
        return new Postcard(path, null);
    }

    public Postcard build(Uri uri) {
        return new Postcard(uri.getPath(), uri);
    }

    /** The provider registered for a service type, or null when none is. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        if (providerInstances.containsKey(service)) {
            return (T) providerInstances.get(service);
        }
        RouteMeta meta = providers.get(service.getName());
        if (meta == null) {
            return null;
        }
        try {
            IProvider provider = (IProvider) meta.getDestination().newInstance();
            provider.init(appContext);
            providerInstances.put(service, provider);
            return (T) provider;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
        // No interceptors or degrade service run here, and the activity is started on the calling
        // thread, whereas ARouter runs interceptors first and starts activities on the main
        // thread.
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "No route for " + postcard.getPath());
            if (callback != null) callback.onLost(postcard);
            return null;
        }
        postcard.setType(meta.getType());
        postcard.setDestination(meta.getDestination());
        postcard.setGroup(meta.getGroup());
        postcard.setParamsType(meta.getParamsType());
        if (postcard.getUri() != null) {
            // Unlike ARouter, the raw uri is not added as an extra, and declared kinds other than
            // the five handled below stay strings.
            putQuery(postcard.getExtras(), postcard.getUri(), meta.getParamsType());
        }
        if (callback != null) callback.onFound(postcard);
        Context current = context != null ? context : appContext;
        Object result = null;
        if (meta.getType() == RouteType.ACTIVITY) {
            Intent intent = new Intent(current, meta.getDestination());
            intent.putExtras(postcard.getExtras());
            if (postcard.getFlags() != -1) {
                intent.setFlags(postcard.getFlags());
            } else if (!(current instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (requestCode >= 0 && current instanceof Activity) {
                ((Activity) current).startActivityForResult(intent, requestCode);
            } else {
                current.startActivity(intent);
            }
        } else {
            try {
                // Each provider route gives a new, uncached instance here, while ARouter returns
                // the instance it keeps for that provider.
                result = meta.getDestination().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (result instanceof android.support.v4.app.Fragment) {
                ((android.support.v4.app.Fragment) result).setArguments(postcard.getExtras());
            } else if (result instanceof android.app.Fragment) {
                ((android.app.Fragment) result).setArguments(postcard.getExtras());
            } else if (result instanceof IProvider) {
                ((IProvider) result).init(current);
            }
        }
        if (callback != null) callback.onArrival(postcard);
        return result;
    }

    /** A uri's query parameters as extras, each in the type that its route declares (a string when none). */
    private static void putQuery(Bundle extras, Uri uri, Map<String, Integer> types) {
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            Integer type = types == null ? null : types.get(key);
            if (type == null) {
                extras.putString(key, value);
            } else if (type == TypeKind.BOOLEAN.ordinal()) {
                extras.putBoolean(key, Boolean.parseBoolean(value));
            } else if (type == TypeKind.INT.ordinal()) {
                extras.putInt(key, Integer.parseInt(value));
            } else if (type == TypeKind.LONG.ordinal()) {
                extras.putLong(key, Long.parseLong(value));
            } else if (type == TypeKind.FLOAT.ordinal()) {
                extras.putFloat(key, Float.parseFloat(value));
            } else if (type == TypeKind.DOUBLE.ordinal()) {
                extras.putDouble(key, Double.parseDouble(value));
            } else {
                extras.putString(key, value);
            }
        }
    }
}
