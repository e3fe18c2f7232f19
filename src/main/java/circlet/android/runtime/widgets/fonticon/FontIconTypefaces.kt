package circlet.android.runtime.widgets.fonticon

import android.content.Context
import android.graphics.Typeface
import platform.client.ui.FontIconTypeface

/**
 * Global registry that FontIconDrawable reads from; it must be filled and marked initialized
 * before any glyph path is built.
 */
object FontIconTypefaces {
    val typefaces = mutableMapOf<FontIconTypeface, Typeface>()
    var initialized = false

    /**
     * Registers the Typeface of each config and marks the registry initialized. This build ships
     * no icon font in its assets, so an Assets config draws its glyphs in the default face.
     */
    fun initialize(context: Context, vararg configs: FontIconTypefaceConfig) {
        configs.forEach { config ->
            typefaces[config.typeface] = when (config) {
                is FontIconTypefaceConfig.Instanced -> config.nativeTypeface
                is FontIconTypefaceConfig.Assets -> Typeface.DEFAULT
            }
        }
        initialized = true
    }

    /**
     * Throws rather than falling back, so an unregistered typeface fails at the first path build.
     */
    fun getTypeFace(typeFace: FontIconTypeface): Typeface {
        if (!initialized) {
            throw IllegalStateException("FontIconTypefaces hasn't been initialized yet.")
        }

        if (!typefaces.containsKey(typeFace)) {
            throw IllegalStateException("Unknown icon typeface '${typeFace}'")
        }

        return typefaces[typeFace]!!
    }
}
