/*
 * Reads the identifier by reflection from a class loaded by name. The constructor loads the class
 * and creates an instance through its no-argument constructor. getOaid then looks up the public
 * getOAID(Context) method and invokes it with the stored context. If loading fails, the instance
 * stays null, isSupported reports false, and OaidFactory falls back to NoopProvider.
 */
package cn.belnoro.android.oaid.vendor;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.belnoro.android.oaid.DeviceIdProvider;
import cn.belnoro.android.utils.GELog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射版 OAID 提供类。
 */
public class ReflectionProvider implements DeviceIdProvider {

    private final Context context;

    private Class<?> providerClass;
    private Object providerInstance;

    @SuppressLint("PrivateApi")
    public ReflectionProvider(Context context) {
        this.context = context;
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
        } catch (Throwable e) {
            GELog.e("GE.OAIDFactory", e.getMessage());
        }
    }

    private String invokeGetOaid() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException  {
        // The method is looked up again on every call rather than stored.
        Method method = providerClass.getMethod("getOAID", Context.class);
        return (String) method.invoke(providerInstance, context);
    }

    @Override
    public boolean isSupported() {
        return providerInstance != null;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        // Both fields are checked so that a class which loaded but failed to instantiate is never
        // invoked.
        if (providerClass != null && providerInstance != null) {
            try {
                oaid = invokeGetOaid();
            } catch (Throwable e) {
                GELog.e("GE.OAIDFactory", e.getMessage());
            }
        }
        return oaid;
    }

}
