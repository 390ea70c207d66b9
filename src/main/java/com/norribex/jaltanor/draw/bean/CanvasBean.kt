package com.norribex.jaltanor.draw.bean

import java.io.Serializable

/**
 * The canvas a new project opens with (CreateCanvasLambda): its size in pixels and the most
 * layers it allows. Only what the project screen sets is here.
 */
class CanvasBean : Serializable {
    var maxLayerCount = 0
    var width = 0
    var height = 0
}
