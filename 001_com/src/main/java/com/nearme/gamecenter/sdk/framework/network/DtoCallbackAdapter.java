package com.nearme.gamecenter.sdk.framework.network;

/**
 * A DtoCallback with empty methods; subclasses override the ones they need.
 */
public abstract class DtoCallbackAdapter implements DtoCallback<Object> {
    @Override
    public void onDtoResponse(Object response) {
    }

    @Override
    public void onDtoIgnore(String code, String msg) {
    }
}
