/*
 * An AspectJ around-advice on androidx FileProvider.getUriForFile. It lets the original call run,
 * then rewrites the returned content URI whenever ProviderInstaller reports itself installed. The
 * authority is built once in the static initializer: the current application's package name plus
 * ".proxyFileProvider", or just "proxyFileProvider" when no application is available. aspectOf
 * hands out the single instance created there, or throws NoAspectBoundException carrying the
 * creation error.
 */
package com.nearme.game.aspectj;

import android.app.Application;
import android.net.Uri;

import com.nearme.game.hook.provider.ProviderInstaller;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.utils.PluginAppUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class FileProviderHook {

    public static FileProviderHook instance = null;
    private static Throwable initError;

    static {
        String authority = "proxyFileProvider";
        Application app = PluginAppUtils.INSTANCE.getCurApplication();
        if (app != null) {
            // 使用CP中的包名作为AUTHORITY
            authority = app.getPackageName() + "." + authority;
            GameLogger.logDebug("FileProviderHook", "AUTHORITY = " + authority);
        }
        // AUTHORITY's declaration has no initializer, so this assignment survives. Adding "= null"
        // there would reset it after this block runs.
        AUTHORITY = authority;
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    /**
     * Throws only when instance creation in the static block failed.
     */
    public static FileProviderHook aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.nearme.game.aspectj.FileProviderHook", initError);
        }
        return instance;
    }

    private static String AUTHORITY;

    public static String getAuthority() {
        return AUTHORITY;
    }

    private static void createInstance() {
        instance = new FileProviderHook();
    }



    @Around("execution(* androidx.core.content.FileProvider.getUriForFile(..))")
    public Uri hookGetUriForFile(ProceedingJoinPoint joinPoint) throws Throwable {
        // The original call runs first, so its exceptions propagate unchanged.
        Uri originUri = (Uri) joinPoint.proceed();
        GameLogger.logDebug("FileProviderHook", "hookGetUriForFile, originUri = " + originUri);
        Uri newUri = originUri;
        if (ProviderInstaller.isInstalled()) {
            String originAuthority = originUri.getAuthority();
            String path = originUri.getEncodedPath();
            Uri.Builder builder = new Uri.Builder().scheme("content")
                    .authority(getAuthority())
                    .encodedPath(originAuthority + path);
            newUri = builder.build();

        }
        GameLogger.logDebug("FileProviderHook", "hookGetUriForFile, newUri = " + newUri);
        // When the provider is not installed, the original URI is returned unchanged.
        return newUri;
    }


}
