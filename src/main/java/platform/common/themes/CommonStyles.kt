package platform.common.themes

import kotlinx.css.pct
import kotlinx.css.properties.lh
import kotlinx.css.px

object CommonStyles {
    /**
     * Spacing is built in px; maxSize is in percent.
     */
    val smallSpace = 2.px
    val mediumSpace = 4.px

    /**
     * The result of 6.px is discarded. Only the call runs when the object initializes.
     */
    init {
        6.px
    }

    val maxSize = 50.pct

    object Fonts {
        val fontSizeLarge = 15.px
        val fontSizeMedium = 14.px
        val fontSizeRegular = 13.px
        val fontSizeSmall = 12.px
        val fontSizeTiny = 9.px

        // Each line height is a px value, and the name states its number.
        val lineHeight22 = 22.px.lh
        val lineHeight20 = 20.px.lh
        val lineHeight18 = 18.px.lh
        val lineHeight16 = 16.px.lh
    }
}
