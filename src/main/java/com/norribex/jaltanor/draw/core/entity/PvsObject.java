package com.norribex.jaltanor.draw.core.entity;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Anything the timeline holds: layers and the sub-objects merged into a layer. The id stays with
 * the object's copies, so history entries find the object they were taken from.
 */
public class PvsObject {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private long objectId = NEXT_ID.incrementAndGet();

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }
}
