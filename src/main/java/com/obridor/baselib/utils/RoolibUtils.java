package com.obridor.baselib.utils;

import com.obridor.baselib.bean.CommListPopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the base library's own widgets.
 */
public class RoolibUtils {

    /**
     * One unselected popup row per title, in the same order.
     */
    public static List<CommListPopBean> convert2PopBeans(List<String> titles) {
        List<CommListPopBean> beans = new ArrayList<>();
        // titles must not be null; duplicate titles give separate rows.
        for (String title : titles) {
            beans.add(new CommListPopBean(title));
        }
        return beans;
    }
}
