package platform.common.themes

import kotlinx.css.NumericLinearDimension
import kotlinx.css.b

sealed class ThemeProperty {
    /**
     * rawColor keeps the given value. cssColor is built from b(propertyName), not from rawValue.
     */
    class Color(propertyName: String, rawValue: kotlinx.css.Color) : ThemeProperty() {
        val rawColor = rawValue
        val cssColor =
            kotlinx.css.Color(b(propertyName))
    }

    /**
     * The constructed value is discarded and rawValue is never read, so only propertyName feeds
     * the call.
     */
    class FontWeight(propertyName: String, rawValue: kotlinx.css.FontWeight) : ThemeProperty() {
        init {
            kotlinx.css.FontWeight(b(propertyName))
        }
    }

    class LineHeight(propertyName: String, rawValue: kotlinx.css.properties.LineHeight) : ThemeProperty() {
        init {
            kotlinx.css.properties.LineHeight(b(propertyName))
        }
    }

    class LinearDimension(propertyName: String, rawValue: NumericLinearDimension) : ThemeProperty() {
        init {
            kotlinx.css.LinearDimension(b(propertyName))
        }
    }

    /**
     * Only b(propertyName) is evaluated, and value is not read.
     */
    class SimpleString(propertyName: String, value: platform.common.themes.SimpleString) : ThemeProperty() {
        init {
            b(propertyName)
        }
    }
}
