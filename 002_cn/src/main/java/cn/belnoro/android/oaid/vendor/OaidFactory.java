/*
 * Chooses one DeviceIdProvider per process and caches it in a static field. getProvider switches
 * the context to the application context, then builds a provider on the first call by trying brand
 * checks in a fixed order. A missing or unsupported provider is replaced with NoopProvider, so the
 * result is never null. Later calls return the cached provider whatever context they pass.
 */
package cn.belnoro.android.oaid.vendor;

import android.app.Application;
import android.content.Context;

import cn.belnoro.android.oaid.BrandChecks;
import cn.belnoro.android.oaid.DeviceIdProvider;
import cn.belnoro.android.utils.GELog;

/**
 * OAID 提供类工厂。
 */
public final class OaidFactory {

    // 查询结果缓存
    private static DeviceIdProvider provider;

    /**
     * 获取 OAID 提供类。
     *
     * @param context 上下文
     */
    public static DeviceIdProvider getProvider(Context context) {
        // The cached provider keeps the context it was built with, so it is given the application
        // context rather than a shorter-lived one. A null context is passed through unchanged.
        if (context != null && !(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        // Only the first call decides; later calls skip both createProvider and isSupported.
        if (provider == null) {
            // 根据不同厂商创建 OAID 提供类
            provider = createProvider(context);
            if (provider == null || !provider.isSupported()) {
                provider = new NoopProvider();
            } else {
                GELog.i("GE.OAIDFactory", "Manufacturer interface has been found: " + provider.getClass().getName());
            }
        }
        return provider;
    }

    /**
     * 根据不同厂商创建 OAID 提供类。
     *
     * @param context 上下文
     */
    private static DeviceIdProvider createProvider(Context context) {
        // The first matching check wins, so a device that matches several checks gets the earliest
        // provider in this chain. The Coolpad check comes last and is the only one given the
        // context. If nothing matches, null is returned and getProvider substitutes NoopProvider.
        if (BrandChecks.isPrimaryVendor() || BrandChecks.isPrimaryVendorSubBrand()) {
            return new PrimaryVendorProvider(context);
        } else if (BrandChecks.isReflectionVendor() || BrandChecks.isReflectionVendorSubBrand() || BrandChecks.isReflectionVendorOtherBrand()) {
            return new ReflectionProvider(context);
        } else if (BrandChecks.isVivo()) {
            return new VivoProvider(context);
        } else if (BrandChecks.isOppo() || BrandChecks.isOppoSubBrand()) {
            return new OppoProvider(context);
        } else if (BrandChecks.isMeizu()) {
            return new MeizuProvider(context);
        } else if (BrandChecks.isSamsung()) {
            return new SamsungProvider(context);
        } else if (BrandChecks.isNubia()) {
            return new NubiaProvider(context);
        } else if (BrandChecks.isAsus()) {
            return new AsusProvider(context);
        } else if (BrandChecks.isLenovo() || BrandChecks.isLenovoSubBrand()) {
            return new LenovoProvider(context);
        } else if (BrandChecks.isOtherVendor()) {
            return new OtherVendorProvider(context);
        } else if (BrandChecks.isCoolpad(context)) {
            return new CoolpadProvider(context);
        } else {
            return null;
        }
    }

}
