package config

/** Checker tiles of AlphaTileView: tile [size] in pixels and the two alternating colours. */
class TileConfig {
    @JvmField var size = 0
    @JvmField var color1 = 0
    @JvmField var color2 = 0
}
