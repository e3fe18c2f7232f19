/*
 * Scoped helpers add fixed gaps along the main axis of a Row or Column and a theme-colored divider
 * between column items.
 */
package circlet.android.uiLibrary

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import circlet.android.uiLibrary.core.MTheme

/**
 * Only the width is set, so the gap adds horizontal space between row children.
 */
@Composable
fun RowScope.MSpacerHorizontal(value: Dp) = Spacer(Modifier.width(value))

@Composable
fun ColumnScope.MSpacerVertical(value: Dp) = Spacer(Modifier.height(value))

/**
 * The Material Divider fills the column's width as a thin line in the backgroundAccent color.
 */
@Composable
fun ColumnScope.MDividerVertical() = Divider(color = MTheme.colors.backgroundAccent)
