/*
 * Lets a bean supply the label shown for it in a filter.
 */
package com.obridor.baselib.bean;

public interface BaseSiftTxt {
	/**
	 * 返回筛选框名字
	 */
	String getSift();

}
