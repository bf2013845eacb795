/*
 * Carries a single public int id on top of BaseModel, with no behaviour.
 */
package com.jalnotor.health.home.bean;

import com.obridor.baselib.bean.BaseModel;

public class NowAppointBean extends BaseModel {
    public int id;

}
