/*
 * Supplies a message text, which BaseBizException reads when built from it.
 */
package com.heytap.game.toolkit.message;

/**
 * 消息提供者
 *
 */
public interface MessageSupplier {
    String getMessage();
}
