/*
 * Option bean holding one text string, which getSift returns as its label.
 */
package com.obridor.baselib.bean;

public class SimpleListOptionBean extends BaseModel implements BaseSiftTxt {

	private String text;

	@Override
	public String getSift() {
		return text;
	}

	public SimpleListOptionBean(String text) {
		super();
		this.text = text;
	}

	/**
	 * Leaves text null, so getSift returns null until text is set.
	 */
	public SimpleListOptionBean() {
		super();
	}

}
