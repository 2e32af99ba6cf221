/*
 * ItemCooldownProvider computes its value afresh on every getRemaining call.
 */
package com.quaravio.ui;

/**
 * 统一地提供CD倒计时的接口。时间的长度和单位并未指定，取决于实现。
 */
public abstract class CooldownSource {
    public CooldownSource() {
    }
    public abstract long getRemaining();
}
