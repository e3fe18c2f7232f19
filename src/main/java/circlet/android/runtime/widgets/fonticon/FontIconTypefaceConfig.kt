/*
 * Chooses where an icon typeface's native face comes from. Assets keys it to
 * DefaultFontIconTypeface, while Instanced carries a ready Typeface. FontIconTypefaces.initialize
 * consumes both kinds.
 */
package circlet.android.runtime.widgets.fonticon

import android.graphics.Typeface
import platform.client.ui.FontIconTypeface

sealed class FontIconTypefaceConfig private constructor(
    val typeface: FontIconTypeface
) {
    class Assets internal constructor() : FontIconTypefaceConfig(DefaultFontIconTypeface)
    class Instanced internal constructor(
        typeface: FontIconTypeface,
        val nativeTypeface: Typeface
    ) : FontIconTypefaceConfig(typeface)
}
