/*
 * Sealed set of typed wrappers for themed CSS values, each built from a property name and a raw
 * value. Each subclass turns the name into a custom-property reference with toCustomProperty().
 * Only Color exposes its results as properties.
 */
package platform.common.themes

import kotlinx.css.NumericLinearDimension
import kotlinx.css.toCustomProperty

sealed class ThemeProperty {
    /**
     * rawColor keeps the given value. cssColor is built from propertyName.toCustomProperty(), not from rawValue.
     */
    class Color(propertyName: String, rawValue: kotlinx.css.Color) : ThemeProperty() {
        /**
         * The concrete color the caller passed in.
         */
        val rawColor = rawValue
        /**
         * Wraps the custom-property reference made from propertyName, so CSS that uses it follows
         * whatever that variable holds and not rawValue.
         */
        val cssColor =
            kotlinx.css.Color(propertyName.toCustomProperty())
    }

    class FontWeight(propertyName: String, rawValue: kotlinx.css.FontWeight) : ThemeProperty() {
        init {
            kotlinx.css.FontWeight(propertyName.toCustomProperty())
        }
    }

    class LineHeight(propertyName: String, rawValue: kotlinx.css.properties.LineHeight) : ThemeProperty() {
        init {
            kotlinx.css.properties.LineHeight(propertyName.toCustomProperty())
        }
    }

    class LinearDimension(propertyName: String, rawValue: NumericLinearDimension) : ThemeProperty() {
        init {
            kotlinx.css.LinearDimension(propertyName.toCustomProperty())
        }
    }

    /**
     * Only propertyName.toCustomProperty() is evaluated, and value is not read.
     */
    class SimpleString(propertyName: String, value: platform.common.themes.SimpleString) : ThemeProperty() {
        init {
            propertyName.toCustomProperty()
        }
    }
}
