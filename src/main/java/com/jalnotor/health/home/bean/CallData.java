/*
 * Plain serializable holder of three public int ids, with no behaviour.
 */
package com.jalnotor.health.home.bean;

import java.io.Serializable;

public class CallData implements Serializable {
    public int toId;
    public int fromId;
    public int topicId;
}
