/*
 * Declares a single callback, initStatusBar, which takes no arguments and returns nothing.
 */
package com.bridenix.mangovote.mine.addressSelect;

/**
 * 地区选择框的关闭按钮被点击时回调，由宿主决定是否关闭选择框。
 */
public interface PickerDismissListener {
    void initStatusBar();
}
