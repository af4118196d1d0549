/*
 * Answers every call made on a java.lang.reflect.Proxy: equals, hashCode and toString follow
 * object identity, and any other method returns its return type's default, so the proxy can stand
 * in for a real object and do nothing.
 */
package com.heytap.cdo.component.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The empty implementation of a service interface that has none: every method does nothing and
 * returns its type's default value (null, 0 or false).
 */
public class DynamicProxyHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        // A proxy equals only itself, which matches the identity hash returned below.
        if ("equals".equals(name) && args != null && args.length == 1) {
            return proxy == args[0];
        }
        if ("hashCode".equals(name) && (args == null || args.length == 0)) {
            return System.identityHashCode(proxy);
        }
        if ("toString".equals(name) && (args == null || args.length == 0)) {
            return "EmptyService@" + Proxy.getInvocationHandler(proxy).hashCode();
        }
        Class<?> type = method.getReturnType();
        // Reference types and void get null, and each primitive must get a wrapper of exactly its
        // own type, because the proxy rejects a wrapper of another type.
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        // Only int is left at this point, so this returns Integer 0.
        return 0;
    }
}
