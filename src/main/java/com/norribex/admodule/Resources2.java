package com.norribex.admodule;

/**
 * The ad module's resources under the second name its code gives its R class. As with the
 * com.norribex.admodule.R that tools/aapt.sh generates, every id lives in the app's R.
 */
public final class Resources2 {
    private Resources2() {}

    public static final class id extends com.norribex.jaltanor.R.id {}

    public static final class layout extends com.norribex.jaltanor.R.layout {}
}
