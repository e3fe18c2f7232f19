package platform.common

import kotlin.text.Typography

/**
 * The code point U+200B is used as the colon substitute.
 */
val Typography.ZERO_WIDTH_SPACE: Char
    get() = '\u200B'
