package com.norribex.admodule.enums

/**
 * Where a placement's load stands: IDLE after a show, LOADING while its unit loads, LOADED after,
 * FAILED until its retry interval has passed.
 */
enum class PlacementStatus {
    IDLE,
    LOADING,
    LOADED,
    FAILED
}
