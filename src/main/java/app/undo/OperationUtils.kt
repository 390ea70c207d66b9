/*
 * Keeps undo and redo histories for layer edits on the current timeline, with a separate history
 * at each index, and replays them. Fresh edits are stored as Operation records through
 * addOperation, which pushes onto the undo deque at a given index and empties every redo deque.
 * undoOrRedo pops the newest record from one side and rewrites that same object into its inverse.
 * It then pushes the record onto the other side at the same index and applies the change to
 * TimelineHolder.current. The rich-layer helpers serve both fresh edits and replay, chosen by
 * fromUndoRedo, and each applied change is followed by changeListener.refreshLayerSelection().
 */
package app.undo

import android.util.Log
import app.elsato.ElsaToEditListener
import holder.TimelineHolder
import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer
import com.norribex.jaltanor.draw.core.entity.PvsImageLayer
import com.norribex.jaltanor.draw.core.entity.PvsLayer
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.core.entity.PvsTextLayer
import com.norribex.jaltanor.draw.operation.OperaLayerInfo
import com.norribex.jaltanor.draw.operation.Operation

object OperationUtils {
    private const val TAG = "OperationUtils"

    /**
     * Values stored in Operation.operationType. During replay, the add and delete codes for one
     * layer kind turn into each other, while update, background, move and layer-info records keep
     * their code and swap their payloads instead.
     */
    private const val op_add_background_layer = 1
    private const val op_add_image_layer = 2
    private const val op_delete_image_layer = 3
    private const val op_update_image_layer = 4
    private const val op_add_text_layer = 5
    private const val op_delete_text_layer = 6
    private const val op_update_text_layer = 7
    private const val op_add_rich_layer = 8
    private const val op_delete_rich_layer = 9
    private const val op_update_rich_layer = 10
    private const val op_move_rich_layer = 11
    /**
     * Layer-info records carry an OperaLayerInfo in params1. opera_is_show and opera_alpha are
     * matched against its operaType, not against operationType.
     */
    private const val op_layer_info = 105
    private const val opera_is_show = 106
    private const val opera_alpha = 107

    // 每个下标对应一个独立的操作栈
    @JvmField
    val undoStack = ArrayList<ArrayDeque<Operation>>()
    /**
     * Indexed like undoStack. A slot here is created only when undoOrRedo needs a target at that
     * index, and every slot is dropped by addOperation.
     */
    @JvmField
    val redoStack = ArrayList<ArrayDeque<Operation>>()
    /**
     * Asked to refresh the layer selection after each change applied to the current layers; when
     * null, no one is notified.
     */
    @JvmField
    var changeListener: ElsaToEditListener? = null

    /**
     * Records a fresh edit on the undo deque at index, first creating a deque for each missing
     * slot up to index. For example, with two deques and index 4, empty deques are appended for
     * slots 2, 3 and 4 before the push.
     */
    @JvmStatic
    fun addOperation(operation: Operation, index: Int) {
        Log.d(TAG, "addNewOperation: $operation")
        //经过任何新的操作后，都将使得所有的redo数据被删除
        redoStack.clear()
        // Missing slots are filled in ascending order, so getOrNull(i) is null only when i equals
        // the current size, and add(i, ...) appends without shifting existing deques.
        for (i in 0..index) {
            if (undoStack.getOrNull(i) == null) {
                undoStack.add(i, ArrayDeque())
            }
        }
        undoStack.getOrNull(index)?.add(operation)
    }

    /**
     * Inserts addLayer into the current layer list at index and records it as an add-rich-layer
     * step. A fresh edit goes through addOperation, which clears redo. During replay, the popped
     * operation passed in is relabelled and pushed directly onto targetOperateStack at stackIndex,
     * so redo history is kept. The record stores a copy of the layer, while the list receives
     * addLayer itself.
     */
    @JvmStatic
    fun insertRichLayer(
        index: Int,
        addLayer: PvsRichLayer?,
        fromUndoRedo: Boolean = false,
        operation: Operation? = null,
        targetOperateStack: ArrayList<ArrayDeque<Operation>>? = null,
        stackIndex: Int = 0
    ) {
        // -1 marks a missing position; nothing is recorded or inserted.
        if (index == -1) {
            return
        }
        // A null layer is ignored without recording or inserting anything.
        if (addLayer != null) {
            if (!fromUndoRedo) {
                // 操作栈, 新增富图层
                val operation = Operation(op_add_rich_layer)
                operation.params1 = addLayer.copy()
                operation.params2 = index
                addOperation(operation, stackIndex)
            } else {
                // The caller's record is reused rather than replaced, so a replayed delete turns
                // into an add on this same object, and undoOrRedo's add-rich-layer branch later
                // turns it back into a delete.
                if (operation != null) {
                    operation.operationType = op_add_rich_layer
                }
                if (operation != null) {
                    operation.params1 = addLayer.copy()
                }
                if (operation != null) {
                    operation.params2 = index
                }
                operation?.let { targetOperateStack?.getOrNull(stackIndex)?.add(it) }
            }

            // Positions 0 through size are accepted, so index equal to size appends. Any other
            // index skips the insert, while the record made above remains.
            TimelineHolder.current?.layers?.let { layerList ->
                if (index >= 0 && index <= layerList.size) {
                    layerList.add(index, addLayer)
                }
            }

            changeListener?.refreshLayerSelection()
        }
    }

    /**
     * Finds oldLayer in the current list by objectId and records the pair as an update-rich-layer
     * step. For a fresh edit, only the record is made through addOperation and the layer list is
     * not touched. During replay, the passed operation is refilled with copies of both layers and
     * pushed onto targetOperateStack at stackIndex, and newLayer replaces the entry that was
     * found.
     */
    @JvmStatic
    fun updateRichLayer(
        oldLayer: PvsRichLayer?,
        newLayer: PvsRichLayer?,
        fromUndoRedo: Boolean = false,
        operation: Operation? = null,
        targetOperateStack: ArrayList<ArrayDeque<Operation>>? = null,
        stackIndex: Int = 0
    ) {
        Log.d(TAG, "updateRichLayer: operation = $operation")
        if (newLayer == null || oldLayer == null) {
            return
        }
        (TimelineHolder.current?.layers?.indexOfFirst { layer -> layer.objectId == oldLayer.objectId }
            ?: -1).let {
            // With no current timeline, or no layer with oldLayer's objectId, the call ends
            // without recording anything.
            if (it == -1) {
                return
            }
            if (!fromUndoRedo) {
                // 操作栈, 更新富图层
                val operation = Operation(op_update_rich_layer)
                operation.params1 = oldLayer.copy()
                operation.params2 = newLayer.copy()
                addOperation(operation, stackIndex)
            } else {
                // undoOrRedo passes the record's params2 as oldLayer and params1 as newLayer, so
                // writing them back here swaps the pair. For example, a record (A, B) with B shown
                // is undone by putting A into the list and storing (B, A); redo then stores (A, B)
                // and shows B again.
                if (operation != null) {
                    operation.operationType = op_update_rich_layer
                }
                if (operation != null) {
                    operation.params1 = oldLayer.copy()
                }
                if (operation != null) {
                    operation.params2 = newLayer.copy()
                }
                operation?.let { op -> targetOperateStack?.getOrNull(stackIndex)?.add(op) }
                TimelineHolder.current?.layers?.let { layerList ->
                    if (layerList.getOrNull(it) != null) {
                        layerList[it] = newLayer
                    }
                }

                changeListener?.refreshLayerSelection()
            }
        }
    }

    /**
     * Clears every layer of the current timeline and drops both histories at index. removeAt
     * shifts the deques of all higher indices down by one, so the history that was at index + 1 is
     * reached through index afterwards.
     */
    @JvmStatic
    fun discardOperation(index: Int) {
        //变更提交告知
        TimelineHolder.current?.layers?.clear()
        changeListener?.refreshLayerSelection()

        if (redoStack.getOrNull(index) != null) {
            redoStack.removeAt(index)
        }
        if (undoStack.getOrNull(index) != null) {
            undoStack.removeAt(index)
        }

    }

    /**
     * Moves one step between the undo and redo deques at index and applies it. With isRedo, redo
     * is the source and undo the target; otherwise the roles are reversed. Returns false when the
     * source slot is empty or absent, and true once a record has been popped. Pushes onto the
     * target go straight onto the deque, bypassing addOperation, so redo history is not cleared.
     */
    @JvmStatic
    fun undoOrRedo(index: Int, isRedo: Boolean): Boolean {
        val sourceOperateStack = if (isRedo) {
            redoStack
        } else {
            undoStack
        }
        val targetOperateStack = if (isRedo) {
            undoStack
        } else {
            redoStack
        }
        // A missing slot makes this check false, but removeLastOrNull below then gives null and
        // the call returns false at the end.
        if (sourceOperateStack.getOrNull(index)?.isEmpty() == true) {
            return false
        }
        val operation = sourceOperateStack.getOrNull(index)?.removeLastOrNull()

        if (operation != null) {
            // 确保目标操作栈在 index 及之前的位置都存在
            for (i in 0..index) {
                if (targetOperateStack.getOrNull(i) == null) {
                    targetOperateStack.add(i, ArrayDeque())
                }
            }
            when (operation.operationType) {
                // params1 holds the background to restore, and the renderer's current background
                // is stored in its place. The same record therefore flips the background each time
                // it is undone or redone. With no current timeline, nothing is applied or pushed.
                op_add_background_layer -> { //背景层
                    if (operation.params1 is PvsBackgroundLayer) {
                        val oldLayer = operation.params1 as PvsBackgroundLayer
                        TimelineHolder.current?.let { renderer ->
                            val newLayer = renderer.background
                            operation.operationType = op_add_background_layer
                            operation.params1 = newLayer
                            targetOperateStack.getOrNull(index)?.add(operation)
                            renderer.background = oldLayer
                            changeListener?.refreshLayerSelection()
                        }
                    }
                }
                // params2 is the list position and params1 the layer. The record becomes a delete
                // of the same layer at the same position, and the layer is removed by objectId;
                // for example, undoing an add at position 3 removes the layer and leaves
                // delete(layer, 3) for redo. A position of -1 returns true without pushing the
                // record.
                op_add_text_layer -> {  //撤销新增文字图层
                    if (operation.params2 is Int && operation.params1 is PvsTextLayer) {
                        val oldLayer = operation.params2 as Int
                        val newLayer = operation.params1 as PvsTextLayer
                        if (oldLayer == -1) {
                            return true
                        }
                        operation.operationType = op_delete_text_layer
                        operation.params1 = newLayer.copy()
                        operation.params2 = oldLayer
                        targetOperateStack.getOrNull(index)?.add(operation)
                        TimelineHolder.current?.layers?.removeAll { it.objectId == newLayer.objectId }
                        changeListener?.refreshLayerSelection()
                    }
                }
                // params1 is written into the list at the slot of params2's objectId, and the two
                // are stored swapped, so the next replay restores the other version.
                op_update_text_layer -> { //撤销文字图层更新
                    if (operation.params2 is PvsTextLayer && operation.params1 is PvsTextLayer) {
                        val oldLayer = operation.params2 as PvsTextLayer
                        val newLayer = operation.params1 as PvsTextLayer

                        val layerIndex =
                            TimelineHolder.current?.layers?.indexOfFirst { it.objectId == oldLayer.objectId }
                                ?: -1

                        // When the layer is no longer present, the popped record is not pushed to
                        // the target.
                        if (layerIndex == -1) {
                            return true
                        }

                        operation.operationType = op_update_text_layer
                        operation.params1 = oldLayer.copy()
                        operation.params2 = newLayer.copy()
                        targetOperateStack.getOrNull(index)?.add(operation)

                        TimelineHolder.current?.layers?.let { layerList ->
                            if (layerList.getOrNull(layerIndex) != null) {
                                layerList[layerIndex] = newLayer
                            }
                        }
                        changeListener?.refreshLayerSelection()
                    }

                }
                // The record becomes an add and the layer is reinserted at its saved position,
                // accepted from 0 to size. For example, replaying delete(layer, 3) on a five-layer
                // list puts the layer back at position 3 and leaves add(layer, 3) on the other
                // side.
                op_delete_text_layer -> {   //撤销删除文字图层
                    if (operation.params2 is Int && operation.params1 is PvsTextLayer) {
                        val oldLayer = operation.params2 as Int
                        val newLayer = operation.params1 as PvsTextLayer
                        if (oldLayer == -1) {
                            return true
                        }
                        operation.operationType = op_add_text_layer
                        operation.params1 = newLayer.copy()
                        operation.params2 = oldLayer
                        targetOperateStack.getOrNull(index)?.add(operation)
                        TimelineHolder.current?.layers?.let { layerList ->
                            if (oldLayer >= 0 && oldLayer <= layerList.size) {
                                layerList.add(oldLayer, newLayer)
                            }
                        }
                        changeListener?.refreshLayerSelection()
                    }
                }
                // Same inverse handling as the text-layer add: the record becomes a delete, and
                // every layer with that objectId is removed.
                op_add_image_layer -> {  //撤销新增图片图层
                    if (operation.params2 is Int && operation.params1 is PvsImageLayer) {
                        val oldLayer = operation.params2 as Int
                        val newLayer = operation.params1 as PvsImageLayer
                        if (oldLayer == -1) {
                            return true
                        }
                        operation.operationType = op_delete_image_layer
                        operation.params1 = newLayer.copy()
                        operation.params2 = oldLayer
                        targetOperateStack.getOrNull(index)?.add(operation)
                        TimelineHolder.current?.layers?.removeAll { it.objectId == newLayer.objectId }
                        changeListener?.refreshLayerSelection()
                    }
                }
                // Same swap as the text-layer update: params1 is applied at the slot of params2's
                // objectId, and the pair is stored reversed.
                op_update_image_layer -> { // 撤销图片图层更新
                    if (operation.params2 is PvsImageLayer && operation.params1 is PvsImageLayer) {
                        val oldLayer = operation.params2 as PvsImageLayer
                        val newLayer = operation.params1 as PvsImageLayer

                        val layerIndex =
                            TimelineHolder.current?.layers?.indexOfFirst { it.objectId == oldLayer.objectId }
                                ?: -1

                        if (layerIndex == -1) {
                            return true
                        }

                        operation.operationType = op_update_image_layer
                        operation.params1 = oldLayer.copy()
                        operation.params2 = newLayer.copy()
                        targetOperateStack.getOrNull(index)?.add(operation)

                        TimelineHolder.current?.layers?.let {
                            if (it.getOrNull(layerIndex) != null) {
                                it[layerIndex] = newLayer
                            }
                        }

                        changeListener?.refreshLayerSelection()
                    }
                }
                // Inverse of the image-layer add: the layer is reinserted at its saved position if
                // that lies within 0 to size, and the record becomes an add.
                op_delete_image_layer -> { // 撤销删除图片图层
                    if (operation.params2 is Int && operation.params1 is PvsImageLayer) {
                        val oldLayer = operation.params2 as Int
                        val newLayer = operation.params1 as PvsImageLayer
                        if (oldLayer == -1) {
                            return true
                        }
                        operation.operationType = op_add_image_layer
                        operation.params1 = newLayer.copy()
                        operation.params2 = oldLayer
                        targetOperateStack.getOrNull(index)?.add(operation)
                        TimelineHolder.current?.layers?.let { layerList ->
                            if (oldLayer <= layerList.size && oldLayer >= 0) {
                                layerList.add(oldLayer, newLayer)
                            }
                        }
                        changeListener?.refreshLayerSelection()
                    }

                }
                // The OperaLayerInfo is changed in place, and the swap leaves the value to apply
                // in newValue. For example, an alpha change recorded as old 255, new 128 is undone
                // by swapping to old 128, new 255 and setting alpha to 255; redo swaps back and
                // sets 128.
                op_layer_info -> { // 撤销图层操作(显示/隐藏/透明度)
                    if (operation.params1 is OperaLayerInfo) {
                        val opera = operation.params1 as OperaLayerInfo

                        val temp = opera.newValue
                        opera.newValue = opera.oldValue
                        opera.oldValue = temp

                        operation.operationType = op_layer_info
                        operation.params1 = opera

                        // 撤销显示/隐藏
                        val layerIndex =
                            TimelineHolder.current?.layers?.indexOfFirst { it.objectId == opera.layerId }
                                ?: -1

                        // The values have already been swapped when the layer turns out to be
                        // missing; the record is then not pushed.
                        if (layerIndex == -1) {
                            return true
                        }
                        targetOperateStack.getOrNull(index)?.add(operation)

                        TimelineHolder.current?.layers?.let { layers ->
                            val layer: PvsLayer = layers[layerIndex]
                            // operaType decides how newValue is cast: Boolean for visibility, Int
                            // for alpha. For any other operaType, no layer property changes, but
                            // the record is still pushed.
                            when (opera.operaType) {
                                opera_is_show -> {
                                    layer.isShow = opera.newValue as Boolean
                                }

                                opera_alpha -> {
                                    layer.alpha = opera.newValue as Int
                                }
                            }
                            changeListener?.refreshLayerSelection()
                        }
                    }
                }
                // Inverse of insertRichLayer: the add record becomes a delete holding a copy of
                // the layer and the saved position, and every layer with that objectId is removed.
                op_add_rich_layer -> {
                    if (operation.params2 is Int && operation.params1 is PvsRichLayer) {
                        val oldLayer = operation.params2 as Int
                        val newLayer = operation.params1 as PvsRichLayer
                        if (oldLayer == -1) {
                            return true
                        }
                        operation.operationType = op_delete_rich_layer
                        operation.params1 = newLayer.copy()
                        operation.params2 = oldLayer
                        targetOperateStack.getOrNull(index)?.add(operation)
                        TimelineHolder.current?.layers?.removeAll { it.objectId == newLayer.objectId }
                        changeListener?.refreshLayerSelection()
                    }
                }
                // Handed to insertRichLayer with fromUndoRedo set, which relabels this record as
                // an add, pushes it onto the target slot and reinserts the layer. A position of -1
                // makes it return before pushing.
                op_delete_rich_layer -> {
                    if (operation.params2 is Int && operation.params1 is PvsRichLayer) {
                        val oldLayer = operation.params2 as Int
                        val newLayer = operation.params1 as PvsRichLayer
                        insertRichLayer(
                            oldLayer,
                            newLayer,
                            fromUndoRedo = true,
                            operation = operation,
                            targetOperateStack = targetOperateStack,
                            stackIndex = index
                        )
                    }
                }
                // params2 goes in as oldLayer and params1 as newLayer, so updateRichLayer applies
                // params1 and stores the pair reversed.
                op_update_rich_layer -> {
                    if (operation.params2 is PvsRichLayer && operation.params1 is PvsRichLayer) {
                        val oldLayer = operation.params2 as PvsRichLayer
                        val newLayer = operation.params1 as PvsRichLayer
                        updateRichLayer(
                            oldLayer,
                            newLayer,
                            fromUndoRedo = true,
                            operation = operation,
                            targetOperateStack = targetOperateStack,
                            stackIndex = index
                        )
                    }
                }
                // params1 and params2 hold whole layer orders. The current list is replaced by
                // params1, and the two lists swap slots so the next replay restores the other
                // order. The casts to List<PvsLayer> are unchecked, and an empty list on either
                // side returns true without pushing.
                op_move_rich_layer -> {
                    if (operation.params2 is List<*> && operation.params1 is List<*>) {
                        val oldLayerZ = operation.params2 as List<PvsLayer>
                        val newLayerZ = operation.params1 as List<PvsLayer>
                        if (oldLayerZ.isEmpty() || newLayerZ.isEmpty()){
                            return true
                        }
                        // 操作栈
                        operation.operationType = op_move_rich_layer
                        operation.params1 = oldLayerZ
                        operation.params2 = newLayerZ
                        targetOperateStack.getOrNull(index)?.add(operation)
                        // 执行撤销，将 newLayerZ 赋值到当前 renderer.layers
                        TimelineHolder.current?.layers?.let {
                            // The list is emptied and refilled from the stored list's elements, so
                            // the layers list object itself stays the same.
                            it.clear()
                            it.addAll(newLayerZ)
                        }
                        changeListener?.refreshLayerSelection()
                    }
                }
            }
            // Also reached for a record type that no branch handles; such a record has been popped
            // and is not pushed.
            return true
        }
        // Reached only when removeLastOrNull found no operation.
        return false
    }
}
