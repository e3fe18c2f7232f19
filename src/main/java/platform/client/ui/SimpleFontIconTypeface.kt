/*
 * Base for typefaces that register their own icons by name. createIcon makes an Icon bound to this
 * typeface and stores it, throwing IllegalStateException if the name is already taken. findIcon
 * returns null for an unknown name.
 */
package platform.client.ui

abstract class SimpleFontIconTypeface : FontIconTypeface {
    val icons: MutableMap<String, Icon> = mutableMapOf<String, Icon>()
    fun createIcon(symbol: Char, name: String): Icon {
        check(!(name in icons)) {
            "Typeface already contains '$name' symbol."
        }
        return Icon(name, symbol).also { icons[name] = it }
    }

    fun findIcon(name: String): FontIcon? {
        return icons[name]
    }

    inner class Icon(
        override val name: String,
        override val symbol: Char
    ) : FontIcon {
        override val typeface: FontIconTypeface
            get() = this@SimpleFontIconTypeface
    }
}
