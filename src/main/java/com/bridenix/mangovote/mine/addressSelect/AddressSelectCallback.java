/*
 * Declares the callback the address picker uses to hand back the chosen region levels.
 */
package com.bridenix.mangovote.mine.addressSelect;

import com.bridenix.mangovote.networkservice.model.LocationAddressSelect;

/**
 * 地区选择的回调。
 */
public interface AddressSelectCallback {

    /**
     * Nested, so callers refer to it as AddressSelectCallback.OnAddressSelectedListener; the outer
     * interface declares nothing else.
     */
    interface OnAddressSelectedListener {
        /**
         * 总是传 4 项：下标0为省，下标1为市，下标2为区县，下标3为村镇或街道；未选到的级别为 null。
         */
        void onAddressSelected(LocationAddressSelect... objects);
    }
}
