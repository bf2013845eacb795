package com.obridor.baselib.bean;

/**
 * EventBus event: a type id and its payload. Ids in use: 12289 nothing, 12290 exit the app, 16384
 * today's steps (int), 16385 cadence (int), 16386 a StepBean.
 */
public class EventNoticeBean {

    private final int typeId;
    /**
     * The payload is untyped: a subscriber casts it by typeId, so it must match the type listed
     * for that id.
     */
    private final Object object;

    public EventNoticeBean(int typeId, Object object) {
        this.typeId = typeId;
        this.object = object;
    }

    public int getTypeId() {
        return typeId;
    }

    public Object getObject() {
        return object;
    }
}
