package com.syvaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.syvaren.sdk.client.ConfigHelper;
import com.zenvalor.read.app.AppApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidLookupTest {

    @Test
    public void withNoVendorServiceThereIsNoOaidAndTheRequestsCarryNone() {
        AppApplication.initPijSdk(RuntimeEnvironment.getApplication());
        // The host is no vendor's device and has no Play services: the lookup ends without an id.
        List<String> ids = new ArrayList<>();
        ConfigHelper.getInstance().registerOAIDGatherCallback(ids::add);
        assertEquals(List.of(""), ids);
        // The device block every ad request sends.
        assertEquals("", DeviceInfo.getInstance().toJson(null).optString("oi"));
    }

    @Test
    public void aServiceThatCannotBeBoundGivesNoOaid() {
        Application app = RuntimeEnvironment.getApplication();
        AppApplication.initPijSdk(app);
        // Play services' store is there, so the lookup binds the advertising-id service, which
        // this device refuses.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).declareActionUnbindable("com.google.android.gms");
        List<String> ids = new ArrayList<>();
        ConfigHelper.getInstance().registerOAIDGatherCallback(ids::add);
        assertEquals(List.of(""), ids);
    }
}
