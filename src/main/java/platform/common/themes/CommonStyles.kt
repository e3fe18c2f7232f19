package platform.common.themes

import kotlinx.css.a
import kotlinx.css.b
import kotlinx.css.properties.a

object CommonStyles {
    /**
     * Spacing is built with b; maxSize uses a.
     */
    val smallSpace = b(2)
    val mediumSpace = b(4)

    /**
     * The result of b(6) is discarded. Only the call runs when the object initializes.
     */
    init {
        b(6)
    }

    val maxSize = a(50)

    object Fonts {
        val fontSizeLarge = b(15)
        val fontSizeMedium = b(14)
        val fontSizeRegular = b(13)
        val fontSizeSmall = b(12)
        val fontSizeTiny = b(9)

        // Each line height wraps a b value in a, and the name states its number.
        val lineHeight22 = a(b(22))
        val lineHeight20 = a(b(20))
        val lineHeight18 = a(b(18))
        val lineHeight16 = a(b(16))
    }
}
