/*
 * Holds optional CSS styling values, plus a nested description of a background image.
 */
package runtime.code

import kotlinx.css.BackgroundRepeat
import kotlinx.css.Color
import kotlinx.css.Display
import kotlinx.css.FontStyle
import kotlinx.css.FontWeight
import kotlinx.css.Image
import kotlinx.css.RelativePosition

/**
 * Every property is private and defaults to null, so omitted ones stay unset; equality compares
 * all six.
 */
data class MarkerStyle(
    private val display: Display? = null,
    private val textColor: Color? = null,
    private val backColor: Color? = null,
    private val fontStyle: FontStyle? = null,
    private val fontWeight: FontWeight? = null,
    private val background: BackgroundImage? = null
) {
    /**
     * repeat defaults to BackgroundRepeat.repeatX, while image, position and size must always be
     * given.
     */
    data class BackgroundImage(
        val image: Image,
        val position: RelativePosition,
        val repeat: BackgroundRepeat = BackgroundRepeat.repeatX,
        val size: String
    )
}
