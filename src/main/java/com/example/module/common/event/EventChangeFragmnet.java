/*
 * Event holding one page index, set once in the constructor and read by subscribers.
 */
package com.example.module.common.event;

/**
 * EventBus 事件：切换到指定位置的主页面。
 */
public class EventChangeFragmnet {

    private int position;

    public EventChangeFragmnet(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
