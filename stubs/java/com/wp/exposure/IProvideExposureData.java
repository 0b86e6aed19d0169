// Stand-in for the exposure library's data-carrying view contract (com.wp.exposure, not on Maven
// Central): an item view that knows which data its exposure reports.
package com.wp.exposure;

public interface IProvideExposureData {

    Object provideData();
}
