/*
 * Presenter for a generic IBaseView whose cancelBiz override does nothing.
 */
package com.obridor.baselib.common.base;

import com.obridor.baselib.mvp.presenter.impl.BasePresenter;
import com.obridor.baselib.mvp.view.IBaseView;

public class DefaultPresenterImpl extends BasePresenter<IBaseView> {


    @Override
    public void cancelBiz() {

    }
}
