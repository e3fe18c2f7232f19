/*
 * Draws a drawable resource as a Material Icon at a fixed square size with a caller-chosen tint
 * and no accessibility description.
 */
package circlet.android.uiLibrary

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

@Composable
fun MIcon(
    @DrawableRes id: Int,
    tint: Color,
    size: Dp
) {
    // Vector drawables (.xml) and rasterized assets (PNG, JPG) are both supported
    val painter = painterResource(id)
    // A null contentDescription makes the icon decorative for accessibility, and Modifier.size
    // applies one Dp to both width and height.
    Icon(painter = painter, contentDescription = null, tint = tint, modifier = Modifier.size(size))
}
