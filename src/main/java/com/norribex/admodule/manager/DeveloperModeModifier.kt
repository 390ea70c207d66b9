package com.norribex.admodule.manager

import v.c_2
import v.e_2
import w.b_2

/**
 * Attaches the developer-mode trigger to this element.
 */
fun e_2.useAsDeveloperModeTrigger(): e_2 =
    this.b(c_2(b_2.a) { this })
