package com.obridor.baselib.mvp.presenter.impl;

import com.obridor.baselib.common.base.net.netunti.BeanNetUnit;
import com.obridor.baselib.mvp.view.IBaseView;

/**
 * Presenter base. The screen calls cancelBiz() when it is destroyed, so that no answer reaches a
 * dead view.
 */
public abstract class BasePresenter<V extends IBaseView> {

    /**
     * Cancels whatever this presenter still has running.
     */
    public abstract void cancelBiz();

    /**
     * Cancels the call of one network unit; a null unit is ignored.
     */
    protected void cancelRequest(BeanNetUnit unit) {
        // Lets cancelBiz() pass a unit field that was never assigned.
        if (unit != null) {
            unit.cancel();
        }
    }
}
