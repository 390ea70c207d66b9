/*
 * Reports whether text counts as precomputed: true for platform PrecomputedText or SpannedCompat
 * instances.
 */
package app.emoji;

import checks.LockObject;

import textcompat.SpannedCompat;

import android.text.PrecomputedText;

public final class SpannableChecker extends LockObject {
    @Override
    public final boolean isPrecomputed(CharSequence text) {
        return text instanceof PrecomputedText || (text instanceof SpannedCompat);
    }

}
