// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served by any registry): only the members the app's code uses.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

/** Result of one action. */
public interface IActionCallback<T> {
    void onSuccess(T result);

    void onError(BaseError error);
}
