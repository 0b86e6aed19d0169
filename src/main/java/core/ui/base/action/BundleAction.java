/*
 * Declares typed reads of a key-value bundle that the implementer exposes through getBundle;
 * BaseFragment answers them from its arguments by forwarding to BundleActions.
 */
package core.ui.base.action;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Typed reads of a screen's extras (or a fragment's arguments); the bodies live in
 * {@link BundleActions}.
 */
public interface BundleAction {

    /**
     * Null means there is nothing to read, and every getter then falls back to its default or
     * null.
     */
    @Nullable
    Bundle getBundle();

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key);

    /**
     * The defaults for long, float and double are taken as int and widened, so getLong(key, 5)
     * gives 5L when the key is absent.
     */
    long getLong(String key, int defaultValue);

    float getFloat(String key);

    float getFloat(String key, int defaultValue);

    double getDouble(String key);

    double getDouble(String key, int defaultValue);

    String getString(String key);

    ArrayList<String> getStringArrayList(String key);

    ArrayList<Integer> getIntegerArrayList(String key);

    <P extends Parcelable> P getParcelable(String key);

    <S extends Serializable> S getSerializable(String key);
}
