package com.obridor.baselib.common.bean;

import java.util.List;

/**
 * One page of a list answer. The list comes under datas, data_list or list depending on the
 * endpoint.
 */
public class PageBean<T> {

    private List<T> datas;
    private List<T> data_list;
    private List<T> list;

    public List<T> getDatas() {
        return datas;
    }

    public List<T> getData_list() {
        return data_list;
    }

    public List<T> getList() {
        return list;
    }
}
