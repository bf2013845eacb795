/*
 * Serializable base class shared by the library's bean types.
 */
package com.obridor.baselib.bean;

import java.io.Serializable;

public class BaseModel implements Serializable{

	public BaseModel() {
		super();
	}
}
