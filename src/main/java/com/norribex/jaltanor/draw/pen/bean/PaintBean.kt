package com.norribex.jaltanor.draw.pen.bean

/**
 * A brush of the editor's brush list. Only what the list rows read is here (its [name] and the
 * [select] icon); the drawing engine's part of the bean belongs to the engine.
 */
open class PaintBean(var name: String, var select: Int)
