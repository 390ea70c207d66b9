// Stand-in for the Qonversion SDK (not served here): the launch mode its config takes.
package com.qonversion.android.sdk.dto

enum class QLaunchMode {
    Analytics,
}
