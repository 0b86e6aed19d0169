package exposure;

import com.wp.exposure.IExposureStateChangeListener;

/**
 * An exposure listener that hears only items coming into view: each time with whether it is the
 * item's first exposure since the listener was made.
 */
public abstract class ExposureListener<T> implements IExposureStateChangeListener<T> {

    private final java.util.Set<T> seen = new java.util.HashSet<>();

    public abstract void onExposed(T bindExposureData, int position, boolean firstTime);

    @Override
    public void onExposureStateChange(T bindExposureData, int position, boolean inExposure) {
        if (inExposure) {
            onExposed(bindExposureData, position, seen.add(bindExposureData));
        }
    }
}
