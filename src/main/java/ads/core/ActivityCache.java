/*
 * Keeps lists of objects under keys made of an activity's local class name, a dot and a tag, and
 * registers itself for activity lifecycle callbacks on the Application it finds at construction.
 * put and putWithExpiry append to a key's list, the latter also storing a deadline for the key in
 * expiries. getList and getFirst read a list, first destroying and dropping it if its deadline has
 * passed, and onActivityDestroyed drops every key of the destroyed activity's class. Keys use the
 * class name, not the instance, so two live instances of one activity class share the same lists.
 */
package ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvaren.sdk.IDestroy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 按"Activity类名.tag"缓存对象，Activity销毁时释放对应缓存
 */
public class ActivityCache implements Application.ActivityLifecycleCallbacks {
    /**
     * Stays null until the first put or putWithExpiry, and clear sets it back to null, so every
     * reader checks it for null first.
     */
    public Map<String, List<Object>> entries;
    /**
     * Deadlines in epoch milliseconds per key, compared with System.currentTimeMillis(); a key
     * with no entry here never expires.
     */
    public final Map<String, Long> expiries = new HashMap<>();

    /**
     * INSTANCE is built on first access to this holder, so the constructor and its callback
     * registration run once, lazily, under the JVM's class-initialisation lock.
     */
    public static class InstanceHolder {
        public static final ActivityCache INSTANCE = new ActivityCache();
        public static ActivityCache getInstance() {
            return INSTANCE;
        }
    }

    public ActivityCache() {
        Application application = getContext();
        // If both lookups in getContext fail it returns null, and this call then throws
        // NullPointerException while the singleton is being created.
        application.registerActivityLifecycleCallbacks(this);
    }

    public static ActivityCache getInstance() {
        return InstanceHolder.getInstance();
    }

    // 通过反射获取当前Application
    @SuppressLint("PrivateApi")
    private static Application getContext() {
        // Tries ActivityThread.currentApplication() first and falls back to
        // AppGlobals.getInitialApplication(); each reflective failure is only printed and leaves
        // app null for the next step.
        Application app = null;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.AppGlobals")
                        .getMethod("getInitialApplication")
                        .invoke(null, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return app;
    }

    /**
     * A null activity, a null object or an empty tag is ignored. The same object may be added
     * twice and the list keeps both; no deadline is set or cleared, so one set earlier by
     * putWithExpiry also covers items added here.
     */
    public void put(Activity key, String tag, Object object) {
        if (key == null || object == null || TextUtils.isEmpty(tag)) {
            return;
        }
        if (entries == null) {
            entries = new HashMap<>();
        }
        // Example: local class name main.ReaderActivity with tag banner gives the key
        // main.ReaderActivity.banner.
        String nameTag = key.getLocalClassName() +"."+tag;
        List<Object> objectList = entries.get(nameTag);
        if (objectList == null) {
            objectList = new ArrayList<>();
            entries.put(nameTag, objectList);
        }
        objectList.add(object);
    }

    /**
     * expiryTime is an absolute epoch-millisecond time, not a duration, since the reads compare it
     * directly with System.currentTimeMillis(). The deadline belongs to the whole key, so each
     * call moves it for every item already in the list; the tag is not checked here, and a null
     * tag becomes the text null in the key.
     */
    public void putWithExpiry(Activity key, String tag, Object value, long expiryTime) {
        if (key == null || value == null) {
            return;
        }
        if (entries == null) {
            entries = new HashMap<>();
        }
        String nameTag = key.getLocalClassName() + "." + tag;
        List<Object> objectList = entries.get(nameTag);
        if (objectList == null) {
            objectList = new ArrayList<>();
            entries.put(nameTag, objectList);
        }
        objectList.add(value);
        expiries.put(nameTag, expiryTime);
    }

    /**
     * Drops every key of every activity without calling destroy on IDestroy items, unlike the
     * expiry path and onActivityDestroyed.
     */
    public void clear() {
        if (entries != null) {
            entries.clear();
        }
        entries = null;
        expiries.clear();
    }

    /**
     * Returns the map's own list, so callers that add to or remove from it change the cache. Gives
     * null for a null activity, before any put, for an unknown key, or for an expired one.
     */
    public List<Object> getList(Activity key, String tag) {
        List<Object> objectList;
        if (key == null || entries == null) {
            return null;
        }
        Long expiryTime = expiries.get(key.getLocalClassName() + "." + tag);
        // Expiry is checked only on read. An expired key loses its list and deadline, and its
        // IDestroy items are destroyed, as in onActivityDestroyed.
        if (expiries.containsKey(key.getLocalClassName() + "." + tag) && expiryTime != null && System.currentTimeMillis() > expiryTime){
            destroyAndRemove(key, tag);
            return null;
        }
        try {
            objectList = entries.get(key.getLocalClassName() + "." + tag);
        } catch (Exception e) {
            return null;
        }
        return objectList;
    }

    /**
     * The cast to O is unchecked, so a wrong type fails with ClassCastException where the caller
     * uses the result, not here. A missing list or an empty one makes the get(0) line throw, and
     * the catch turns that into null.
     */
    public <O> O getFirst(Activity key, String tag) {
        List<Object> objectList;
        if (key == null || entries == null) {
            return null;
        }
        Long expiryTime = expiries.get(key.getLocalClassName() + "." + tag);
        if (expiries.containsKey(key.getLocalClassName() + "." + tag) && expiryTime != null && System.currentTimeMillis() > expiryTime){
            destroyAndRemove(key, tag);
            return null;
        }
        try {
            objectList = entries.get(key.getLocalClassName() + "." +tag);
            return (O) objectList.get(0);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Drops the key and its deadline without destroying the items; destroyAndRemove is the path
     * that also destroys them.
     */
    public void remove(Activity key, String tag) {
        if (key == null || entries == null) {
            return;
        }
        entries.remove(key.getLocalClassName() + "." + tag);
        expiries.remove(key.getLocalClassName() + "." + tag);
    }

    /**
     * The list is fetched and its IDestroy items destroyed before remove discards it, since
     * afterwards it can no longer be reached. Called only from the expiry checks in getList and
     * getFirst.
     */
    private void destroyAndRemove(Activity key, String tag) {
        List<Object> list = entries.get(key.getLocalClassName() + "." + tag);
        if (list != null) {
            for (Object object : list) {
                if (object instanceof IDestroy) {
                    ((IDestroy) object).destroy();
                }
            }
        }
        remove(key, tag);
    }

    /**
     * Removes the first item equal to the given one, without destroying it. The key and its
     * deadline stay even when the list becomes empty, and getFirst then returns null through its
     * catch.
     */
    public void removeItem(Activity key, String tag, Object item) {
        if (item == null || key == null || entries == null) {
            return;
        }

        List<Object> objectList = entries.get(key.getLocalClassName() + "." + tag);
        if (objectList != null) {
            objectList.remove(item);
        }
    }

    /**
     * Only onActivityDestroyed acts on lifecycle events; this and the other callbacks below are
     * empty.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (entries == null) {
            return;
        }
        // Removing through the iterator lets the key set shrink while it is walked without a
        // ConcurrentModificationException.
        Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next();
            // The match is on the "localClassName." prefix of the key, so every key of this class
            // is cleared and its IDestroy items destroyed.
            if (tag.startsWith(activity.getLocalClassName() + ".")) {
                List<Object> list = entries.get(tag);
                if (list != null) {
                    for (Object object : list) {
                        if (object instanceof IDestroy) {
                            ((IDestroy) object).destroy();
                        }
                    }
                }
                iterator.remove();
                // The deadline goes with the key, so a later put under the same key does not
                // inherit the old expiry.
                expiries.remove(tag);
            }
        }
    }
}
