package com.nearme.gamecenter.sdk.base.eventbus.ensure;

/**
 * A screen that registers itself on the EnsureBus while it is shown.
 */
public interface IEnsureBusScript {
}
