package com.norribex.jaltanor.draw.core.entity;

/**
 * The canvas background: bgType 1 is a colour, 2 an image given by decodeInfo, sized
 * bgLayerWidth x bgLayerHeight.
 */
public class PvsBackgroundLayer extends PvsLayer {
    private int bgType;
    private int bgLayerWidth;
    private int bgLayerHeight;
    private PvsImageDecodeInfo decodeInfo;

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public void setBgLayerWidth(int bgLayerWidth) {
        this.bgLayerWidth = bgLayerWidth;
    }

    public void setBgLayerHeight(int bgLayerHeight) {
        this.bgLayerHeight = bgLayerHeight;
    }

    public PvsImageDecodeInfo getDecodeInfo() {
        return decodeInfo;
    }

    public void setDecodeInfo(PvsImageDecodeInfo decodeInfo) {
        this.decodeInfo = decodeInfo;
    }
}
