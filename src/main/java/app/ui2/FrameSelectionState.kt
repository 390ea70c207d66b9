package app.ui2

/** The frame list's selection state (FrameAdapter type 1 keeps it in selectedPath). */
class FrameSelectionState(val state: Int)
