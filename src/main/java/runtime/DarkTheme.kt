/*
 * Three dark theme settings whose int value equals their ordinal, so it also matches the order
 * OrderedEnum gives by default.
 */
package runtime

import platform.db.annotations.OrderedEnum

enum class DarkTheme(val value: Int) : OrderedEnum {
    AUTO(0),
    ENABLED(1),
    DISABLED(2);
}
