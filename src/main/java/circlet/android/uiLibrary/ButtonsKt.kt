/*
 * Draws a themed Material button whose colours come from the chosen ButtonStyle and whose size,
 * padding, corner radius and elevation come from MTheme.dimensions. Three separate when
 * expressions map the style to text, background and border colour resources, and the label is
 * drawn with MText in the theme's button typography.
 */
package circlet.android.uiLibrary

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import circlet.android.uiLibrary.core.MTheme
import com.jetbrains.space.R

@Composable
fun MButton(
    buttonStyle: ButtonStyle,
    text: String,
    elevated: Boolean,
    onClick: () -> Unit
) {
    // The when has no else branch, so adding a ButtonStyle constant fails to compile until it gets
    // a text colour here.
    val colour = colorResource(id = when (buttonStyle) {
        ButtonStyle.MC_PRIMARY -> R.color.mc_button_primary_text
        ButtonStyle.MC_REGULAR -> R.color.mc_button_regular_text
        ButtonStyle.MC_DANGER -> R.color.mc_button_danger_text
        ButtonStyle.MC_SECONDARY -> R.color.mc_button_secondary_text
    })

    // Only MC_PRIMARY gets its own background; regular, danger and secondary buttons share one
    // background and differ only in text and border colour.
    val buttonBackgroundColor = colorResource(id = when (buttonStyle) {
        ButtonStyle.MC_PRIMARY -> R.color.mc_button_primary_background
        else -> R.color.mc_button_regular_background
    })

    // Primary uses its own background colour for the border, so its outline matches its fill,
    // while regular and danger reuse their text colours.
    val borderColor = colorResource(id = when (buttonStyle) {
        ButtonStyle.MC_PRIMARY -> R.color.mc_button_primary_background
        ButtonStyle.MC_REGULAR -> R.color.mc_button_regular_text
        ButtonStyle.MC_DANGER -> R.color.mc_button_danger_text
        ButtonStyle.MC_SECONDARY -> R.color.mc_button_secondary_border
    })

    // defaultMinSize keeps the width at least buttonMinWidth while height fixes the height at
    // buttonHeight. When elevated is false, both resting and pressed elevation are 0.dp.
    Button(
        onClick = onClick,
        modifier = Modifier
            .defaultMinSize(MTheme.dimensions.buttonMinWidth, MTheme.dimensions.buttonHeight)
            .height(MTheme.dimensions.buttonHeight),
        contentPadding = PaddingValues(
            horizontal = MTheme.dimensions.buttonHorizontalPadding,
            vertical = MTheme.dimensions.buttonVerticalPadding
        ),
        elevation = ButtonDefaults.elevation(
            defaultElevation = if (elevated) MTheme.dimensions.elevationWidgetDefault else 0.dp,
            pressedElevation = if (elevated) MTheme.dimensions.elevationWidgetPressed else 0.dp
        ),
        border = BorderStroke(ButtonDefaults.OutlinedBorderSize, SolidColor(borderColor)),
        shape = RoundedCornerShape(MTheme.dimensions.radiusButton),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonBackgroundColor,
            contentColor = buttonBackgroundColor
        )
    ) {
        // The label colour is passed to MText directly, because the button's contentColor is set
        // to the background colour.
        MText(
            text = text,
            color = colour,
            style = MTheme.typography.buttons
        )
    }
}
