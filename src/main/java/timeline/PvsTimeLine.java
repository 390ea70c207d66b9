package timeline;

import app.render.LayerRenderer;

import com.norribex.jaltanor.draw.core.entity.PvsLayer;
import com.norribex.jaltanor.draw.core.entity.PvsObject;

import java.util.ArrayList;

import editor.PvsControlView;

/**
 * The layer stack of one frame, drawn by LayerRenderer: its layers, background and size, plus the
 * layer being edited on the overlay and the object waiting to be merged into the last shown layer.
 */
public class PvsTimeLine extends LayerRenderer {
    private PvsObject pendingSubLayer;
    private PvsLayer editingLayer;
    private final ArrayList<PvsControlView> sizeChangeCallbacks = new ArrayList<>();

    public PvsObject getPendingSubLayer() {
        return pendingSubLayer;
    }

    public void setPendingSubLayer(PvsObject pendingSubLayer) {
        this.pendingSubLayer = pendingSubLayer;
    }

    public PvsLayer getEditingLayer() {
        return editingLayer;
    }

    public void setEditingLayer(PvsLayer editingLayer) {
        this.editingLayer = editingLayer;
    }

    /**
     * The overlays told when this timeline's view changes size.
     */
    public ArrayList<PvsControlView> getSizeChangeCallbacks() {
        return sizeChangeCallbacks;
    }
}
