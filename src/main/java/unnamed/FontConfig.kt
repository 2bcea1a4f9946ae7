/*
 * Holds two typefaces that only this class can set, plus a loaded flag anyone may change.
 */
package unnamed

import android.graphics.Typeface

class FontConfig {
    var secondaryTypeface: Typeface? = null
        private set

    var primaryTypeface: Typeface? = null
        private set

    var loaded: Boolean = false
        set(value) {
            field = value
        }
}
