/*
 * Builds the default color palette and publishes it through a composition local. Composables read
 * whichever MColors instance is provided above them, or this default when there is no provider.
 */
package circlet.android.uiLibrary.core

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Creates a new MColors on each call, so each caller gets its own mutable instance rather than
 * sharing one object.
 */
fun defaultColors() = MColors(
    bodyBackground = Color(0xFFDC207A),
    topBarBackground = Color(0xFFEF341E),
    bottomMenuBackground = Color(0xFF4DBB5F),
    accent = Color(0xFFFD7823),
    error = Color(0xFFFFFFFF),
    success = Color(0xFF0C0C0D),
    unread = Color(0xFF167DFF),
    shadow = Color(0x8B000000),
    scrim = Color(0x4D000000),
    icon = Color(0xFF167DFF),
    chipBackground = Color(0xFFE8E8E8),
    lightestActionButtons = Color(0xFFF6F8F9),
    buttonUnselectedPrimary = Color(0xFF5A79A3),
    buttonDefaultSecondary = Color(0xFFFFFFFF),
    statusChip = Color(0xFFF3F3F3),
    dangerAction = Color(0xFFF6F8F9),
    dangerActionBackground = Color(0xFFFFFFFF),
)

/**
 * Static local: providing a different instance recomposes everything beneath the provider, while
 * changes to single fields inside MColors are tracked per reader.
 */
val LocalColors = staticCompositionLocalOf { defaultColors() }
