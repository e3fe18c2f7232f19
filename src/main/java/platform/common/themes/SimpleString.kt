package platform.common.themes

import kotlinx.css.CssValue

/**
 * Both a() and toString() return the text as given, with nothing added.
 */
class SimpleString(val text: String) : CssValue(text) {
    override fun a(): String {
        return text
    }

    override fun toString(): String {
        return text
    }
}
