/*
 * Checks for and binds to a device-ID service from a separate vendor package. isSupported asks the
 * package manager whether that package is installed; setCallback builds an explicit intent for its
 * service and hands binding to BinderSupport with the caller's callback and a DidServiceCallback
 * built on this provider.
 */
package com.syvaren.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public class AsusDidProvider implements SupportChecker
{
  public final Context context;

  public AsusDidProvider(Context context) {
    this.context = context;
  }

  @Override
  public void setCallback(final ResultCallback3 callback) {
    final Context c = this.context;
    // A null context or callback skips binding entirely, so the callback is never called.
    if(null != c && null != callback) {
      final Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
      intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
      BinderSupport.bindService(c, intent, callback, new DidServiceCallback(this));
    }
  }

  @Override
  public boolean isSupported() {
    final Context c = this.context;
    if(null == c) {
      return false;
    } else {
      try {
        PackageInfo packageInfo = c.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
        return null != packageInfo;
      } catch (Exception e) {
        DebugLog.log(e);
        return false;
      }
    }
  }

}
