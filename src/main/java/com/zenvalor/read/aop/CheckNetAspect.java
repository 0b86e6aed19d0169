/*
 * Runs any method annotated with CheckNet only when the device has a connected active network;
 * otherwise it shows a network hint toast and skips the call. One instance is built in the static
 * initializer, and AspectJ reaches the around advice through aspectOf.
 */
package com.zenvalor.read.aop;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;


import com.zenvalor.read.R;
import com.zenvalor.read.app.AppApplication;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import toast.ToastUtils;

@Aspect
public class CheckNetAspect {

    public static CheckNetAspect aspect = null;

    /**
     * Keeps the error from the static initializer so aspectOf can report it as the cause.
     */
    public static Throwable initException;

    static {
        try {
            createAspect();
        } catch (Throwable throwable) {
            initException = throwable;
        }
    }

    public static void createAspect() {
        aspect = new CheckNetAspect();
    }

    /**
     * Throws NoAspectBoundException, carrying initException, instead of returning null when
     * creation failed.
     */
    public static CheckNetAspect aspectOf() {
        if (aspect == null) {
            throw new NoAspectBoundException("com.zenvalor.read.aop.CheckNetAspect",initException);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return aspect != null;
    }

    @Pointcut("execution(@com.zenvalor.read.aop.CheckNet * *(..))")
    public void method(){}

    @Around("method() && @annotation(checkNet)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, CheckNet checkNet) throws Throwable {
        // When there is no Application instance or no ConnectivityManager, the check is skipped
        // and the method runs anyway. The method is blocked only when there is no active network
        // or it is not connected.
        Application application = AppApplication.instance;
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    // Returning without proceed means the annotated method body never runs.
                    return;
                }
            }
        }
        joinPoint.proceed();
    }
}
