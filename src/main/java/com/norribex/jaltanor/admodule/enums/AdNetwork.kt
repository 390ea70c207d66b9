package com.norribex.jaltanor.admodule.enums

/**
 * The ad networks a unit can name in the config ("network").
 */
enum class AdNetwork(val nameNetwork: String) {
    ADMOB("admob"),
    ADX("adx"),
    MAX("max"),
    Inneractive("inneractive"),
    MINTEGRAL("mintegral");

    companion object {
        @JvmStatic
        fun findByName(name: String?): AdNetwork? = values().firstOrNull { it.nameNetwork == name }
    }
}
