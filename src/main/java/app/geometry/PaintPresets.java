/*
 * Holds fixed brush-picker data as static constants built once when the class loads: a list of pen
 * categories for the picker tabs, one pen list per category, and a default pen. Each pen is a
 * PaintBean that pairs a numeric id with its PenType and a display label, and every entry in a pen
 * list carries that list's PenType.
 */
package app.geometry;

import java.util.Arrays;
import java.util.List;

import com.norribex.jaltanor.draw.pen.bean.PaintBean;
import com.norribex.jaltanor.draw.pen.bean.PaintType;
import com.norribex.jaltanor.draw.pen.bean.PenType;

public abstract class PaintPresets {

    /**
     * Has the same id, type and label as the first entry of NORMAL_PENS, but it is a separate
     * object, so a reference comparison with that entry is false.
     */
    public static final PaintBean DEFAULT_PAINT = new PaintBean(1001, PenType.NORMAL, "bút chì truyền thống");

    /**
     * The brush picker's tabs and the pens of each category.
     */
    public static final List<PaintType> PAINT_TYPES;
    /**
     * HISTORY has a tab in PAINT_TYPES but no pen list among these constants.
     */
    public static final List<PaintBean> NORMAL_PENS;
    public static final List<PaintBean> LINE_PENS;
    public static final List<PaintBean> CIRCLE_PENS;
    public static final List<PaintBean> MATERIAL_PENS;

    static {
        // One PaintType per pen category, each with the default icon.
        PAINT_TYPES = Arrays.asList(new PaintType[]{new PaintType("bàn chải lịch sử", PenType.HISTORY), new PaintType("bàn chải thông thường", PenType.NORMAL), new PaintType("Cọ vẽ đầu tròn", PenType.CIRCLE), new PaintType("Bàn chải phác thảo", PenType.LINE), new PaintType("yếu tố vật chất", PenType.MATERIAL)});
        // Arrays.asList returns fixed-size lists, so set works but add and remove throw
        // UnsupportedOperationException. Ids within a list are not in sorted order.
        NORMAL_PENS = Arrays.asList(new PaintBean[]{new PaintBean(1001, PenType.NORMAL, "bút chì truyền thống"), new PaintBean(1003, PenType.NORMAL, "Bút cacbon"), new PaintBean(116, PenType.NORMAL, "bút viền"), new PaintBean(1008, PenType.NORMAL, "Bút pixel"), new PaintBean(1002, PenType.NORMAL, "bút có cạnh mềm"), new PaintBean(1013, PenType.NORMAL, "bút chì carbon")});
        LINE_PENS = Arrays.asList(new PaintBean[]{new PaintBean(1009, PenType.LINE, "bút cảm ứng"), new PaintBean(1010, PenType.LINE, "đánh dấu"), new PaintBean(1006, PenType.LINE, "bút chì than")});
        CIRCLE_PENS = Arrays.asList(new PaintBean[]{new PaintBean(1011, PenType.CIRCLE, "bút tròn cứng"), new PaintBean(1012, PenType.CIRCLE, "bút tròn mềm")});
        MATERIAL_PENS = Arrays.asList(new PaintBean[]{new PaintBean(1004, PenType.MATERIAL, "bút vải"), new PaintBean(1005, PenType.MATERIAL, "bút mờ"), new PaintBean(1007, PenType.MATERIAL, "bút gạc lụa")});
    }
}
