package com.norribex.jaltanor.draw.core.entity;

/**
 * A picture placed on the canvas: its bitmap drawn through the layer matrix. The bitmap is never
 * drawn into, so copies share it.
 */
public class PvsImageLayer extends PvsLayer {
    @Override
    public int type() {
        return 1;
    }

    @Override
    public PvsImageLayer copy() {
        PvsImageLayer layer = copyBase(new PvsImageLayer());
        layer.setBitmap(getBitmap());
        return layer;
    }
}
