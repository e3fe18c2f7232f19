package platform.common

import kotlin.text.Typography

/**
 * The code point U+200B is used as the colon substitute.
 */
val Typography.ZERO_WIDTH_SPACE: Char
    get() = '\u200B'

/**
 * The same character in call form, as the emoji parsers read it.
 */
fun Typography.initTypography(): Char = ZERO_WIDTH_SPACE
