package com.obridor.baselib.mvp.view;

/**
 * View contract of the list/loading screens; it adds nothing to IBaseView.
 */
public interface IBaseLoadView extends IBaseView {
}
