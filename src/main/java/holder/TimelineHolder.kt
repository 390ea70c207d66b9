package holder

import timeline.PvsTimeLine

/**
 * The timeline of the frame shown in the editor; history and layer selection work on it.
 */
object TimelineHolder {
    @JvmStatic
    var current: PvsTimeLine? = null
}
