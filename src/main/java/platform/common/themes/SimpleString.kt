package platform.common.themes

import kotlinx.css.CssValue

/**
 * Both value and toString() return the text as given, with nothing added.
 */
class SimpleString(val text: String) : CssValue(text) {
    override val value: String
        get() = text

    override fun toString(): String {
        return text
    }
}
