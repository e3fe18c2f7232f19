/*
 * Composition local for spacing, radius and size tokens, which falls back to a default
 * MDimensions.
 */
package circlet.android.uiLibrary.core

import androidx.compose.runtime.staticCompositionLocalOf

val LocalDimensions = staticCompositionLocalOf { MDimensions() }
