/*
 * Abstract command type with one operation that takes no arguments and returns nothing.
 */
package com.quaravio.ui;

/**
 * 动作基类，子类实现 {@link #perform()}。
 */
public abstract class BaseAction {
    public BaseAction() {
    }
    public abstract void perform();
}
