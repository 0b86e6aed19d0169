// Stand-in for the exposure library's state listener (com.wp.exposure, not on Maven Central): told
// when a bound item enters (inExposure true) or leaves (false) the visible area.
package com.wp.exposure;

public interface IExposureStateChangeListener<T> {

    void onExposureStateChange(T bindExposureData, int position, boolean inExposure);
}
