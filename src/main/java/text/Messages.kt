package text

object Messages {
    /** Joins a prefix and a detail: format("Load open ad ", reason) = "Load open ad reason". */
    @JvmStatic
    fun format(prefix: String, detail: String?): String = prefix + detail
}
