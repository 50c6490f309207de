/*
 * Carries one event's data: an int tag naming the event kind, an optional int position and up to
 * two untyped payload objects. Each constructor fills only the fields it takes. The rest stay at
 * Java defaults: 0 for position and null for the objects.
 */
package com.telsalin.color.assistant.entity.event;

public class EventBusBean {
    private int tag;
    private int position;
    private Object object1,object2;

    public EventBusBean(int tag) {
        this.tag = tag;
    }

    public EventBusBean(int tag, int position, Object object1) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
    }

    public EventBusBean(int tag, int position, Object object1, Object object2) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
        this.object2 = object2;
    }

    public EventBusBean(int tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    public EventBusBean(int tag, Object object1) {
        this.tag = tag;
        this.object1 = object1;
    }

    public EventBusBean(int tag, Object object1, Object object2) {
        this.tag = tag;
        this.object1 = object1;
        this.object2 = object2;
    }

    public Object getObject1() {
        return object1;
    }

    public Object getObject2() {
        return object2;
    }

    public int getPosition() {
        return position;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Position is the only field that can change after construction; the tag and both payloads are
     * fixed.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
