/*
 * Fixed design tokens for spacing, elevation, corner radii and button sizing, provided through
 * LocalDimensions and read via MTheme.dimensions.
 */
package circlet.android.uiLibrary.core

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Immutable data class, so values change through copy(), for example copy(indentM = 18.dp), and
 * the new instance must be provided to take effect. Indents double from 1 to 8 dp and then grow in
 * 4–12 dp steps. indent3XL2 (48) and indent3XL3 (52) sit between indent3XL (40) and indent4XL
 * (60).
 */
data class MDimensions(
    val indent4XS: Dp = 1.dp,
    val indent3XS: Dp = 2.dp,
    val indent2XS: Dp = 4.dp,
    val indentXS: Dp = 8.dp,
    val indentS: Dp = 12.dp,
    val indentM: Dp = 16.dp,
    val indentL: Dp = 20.dp,
    val indentXL: Dp = 24.dp,
    val indent2XL: Dp = 32.dp,
    val indent3XL: Dp = 40.dp,
    val indent3XL2: Dp = 48.dp,
    val indent3XL3: Dp = 52.dp,
    val indent4XL: Dp = 60.dp,
    val indent5XL: Dp = 72.dp,
    val elevationWidgetDefault: Dp = 1.dp,
    val elevationWidgetPressed: Dp = 4.dp,
    val radiusBar: Dp = 2.dp,
    val radiusSearch: Dp = 4.dp,
    val radiusWidget: Dp = 8.dp,
    val radiusTag: Dp = 12.dp,
    val radiusIcon: Dp = 8.dp,
    val radiusImage: Dp = 4.dp,
    val radiusBottomMenu: Dp = 16.dp,
    val radiusChip: Dp = 16.dp,
    val radiusButton: Dp = 4.dp,
    val buttonMinWidth: Dp = 64.dp,
    val buttonHeight: Dp = 36.dp,
    val buttonHorizontalPadding: Dp = 16.dp,
    val buttonVerticalPadding: Dp = 8.dp,
    val paddingHorizontal: Dp = 8.dp,
    val padding: Dp = 8.dp
)
