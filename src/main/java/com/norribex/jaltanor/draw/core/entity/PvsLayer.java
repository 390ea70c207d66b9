package com.norribex.jaltanor.draw.core.entity;

/**
 * A layer of the drawing timeline: a name shown in the layer list and a visibility flag.
 */
public abstract class PvsLayer {
    private String name;
    private boolean show = true;

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
