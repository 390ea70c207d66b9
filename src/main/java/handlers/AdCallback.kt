package handlers

import listener.AdListener2

/** A caller's app-open load callback. */
interface AdCallback : AdListener2
