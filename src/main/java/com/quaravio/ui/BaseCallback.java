/*
 * Abstract callback type with one operation that takes no arguments and returns nothing.
 */
package com.quaravio.ui;

/**
 * 回调基类，子类实现 {@link #execute()}。
 */
public abstract class BaseCallback {
    public BaseCallback() {
    }

    public abstract void execute();
}
