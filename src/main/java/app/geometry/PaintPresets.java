package app.geometry;

import collections.ListIndex;

import com.norribex.jaltanor.draw.pen.bean.PaintBean;
import com.norribex.jaltanor.draw.pen.bean.PaintType;
import com.norribex.jaltanor.draw.pen.bean.PenType;

public abstract class PaintPresets {

    /**
     * Same arguments as the first NORMAL pen built below, but a separate instance.
     */
    public static final PaintBean DEFAULT_PAINT = new PaintBean(1001, PenType.NORMAL, "bút chì truyền thống", null, 0, 0, 56, null);

    static {
        // One PaintType per pen category, each using the same 0 and 4 arguments.
        ListIndex.listOf(new PaintType[]{new PaintType("bàn chải lịch sử", PenType.HISTORY, 0, 4, null), new PaintType("bàn chải thông thường", PenType.NORMAL, 0, 4, null), new PaintType("Cọ vẽ đầu tròn", PenType.CIRCLE, 0, 4, null), new PaintType("Bàn chải phác thảo", PenType.LINE, 0, 4, null), new PaintType("yếu tố vật chất", PenType.MATERIAL, 0, 4, null)});
        // Each list holds pens of a single PenType. Ids are unique across all lists in this class,
        // so new entries need an unused id. Ids are not in numeric order, and 116 sits among the
        // 1000-range ids.
        ListIndex.listOf(new PaintBean[]{new PaintBean(1001, PenType.NORMAL, "bút chì truyền thống", null, 0, 0, 56, null), new PaintBean(1003, PenType.NORMAL, "Bút cacbon", null, 0, 0, 56, null), new PaintBean(116, PenType.NORMAL, "bút viền", null, 0, 0, 56, null), new PaintBean(1008, PenType.NORMAL, "Bút pixel", null, 0, 0, 56, null), new PaintBean(1002, PenType.NORMAL, "bút có cạnh mềm", null, 0, 0, 56, null), new PaintBean(1013, PenType.NORMAL, "bút chì carbon", null, 0, 0, 56, null)});
        ListIndex.listOf(new PaintBean[]{new PaintBean(1009, PenType.LINE, "bút cảm ứng", null, 0, 0, 56, null), new PaintBean(1010, PenType.LINE, "đánh dấu", null, 0, 0, 56, null), new PaintBean(1006, PenType.LINE, "bút chì than", null, 0, 0, 56, null)});
        ListIndex.listOf(new PaintBean[]{new PaintBean(1011, PenType.CIRCLE, "bút tròn cứng", null, 0, 0, 56, null), new PaintBean(1012, PenType.CIRCLE, "bút tròn mềm", null, 0, 0, 56, null)});
        ListIndex.listOf(new PaintBean[]{new PaintBean(1004, PenType.MATERIAL, "bút vải", null, 0, 0, 56, null), new PaintBean(1005, PenType.MATERIAL, "bút mờ", null, 0, 0, 56, null), new PaintBean(1007, PenType.MATERIAL, "bút gạc lụa", null, 0, 0, 56, null)});
    }
}
