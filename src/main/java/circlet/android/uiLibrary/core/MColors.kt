/*
 * Holds the color palette as separately observable Compose state, so a color can be changed at
 * runtime and only the composables that read that color recompose. Instances come from
 * defaultColors() and reach UI code through LocalColors and MTheme.colors. Two values are stored
 * under names other than their constructor parameters: scrim becomes backgroundAccent and
 * dangerActionBackground becomes outlineColor.
 */
package circlet.android.uiLibrary.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

/**
 * The constructor takes plain parameters, not properties, and each one only seeds the state-backed
 * var of the same or mapped name below.
 */
class MColors(
    bodyBackground: Color,
    topBarBackground: Color,
    bottomMenuBackground: Color,
    accent: Color,
    error: Color,
    success: Color,
    unread: Color,
    shadow: Color,
    scrim: Color,
    icon: Color,
    chipBackground: Color,
    lightestActionButtons: Color,
    buttonUnselectedPrimary: Color,
    buttonDefaultSecondary: Color,
    statusChip: Color,
    dangerAction: Color,
    dangerActionBackground: Color
) {
    /**
     * Structural equality means that assigning a Color equal to the current one does not
     * invalidate readers, so only a real change triggers recomposition.
     */
    var bodyBackground by mutableStateOf(bodyBackground, structuralEqualityPolicy())
    var topBarBackground by mutableStateOf(topBarBackground, structuralEqualityPolicy())
    var bottomMenuBackground by mutableStateOf(bottomMenuBackground, structuralEqualityPolicy())
    var accent by mutableStateOf(accent, structuralEqualityPolicy())
    var error by mutableStateOf(error, structuralEqualityPolicy())
    var success by mutableStateOf(success, structuralEqualityPolicy())
    var unread by mutableStateOf(unread, structuralEqualityPolicy())
    var shadow by mutableStateOf(shadow, structuralEqualityPolicy())
    var backgroundAccent by mutableStateOf(scrim, structuralEqualityPolicy())
    var icon by mutableStateOf(icon, structuralEqualityPolicy())
    var chipBackground by mutableStateOf(chipBackground, structuralEqualityPolicy())
    var lightestActionButtons by mutableStateOf(lightestActionButtons, structuralEqualityPolicy())
    var buttonUnselectedPrimary by mutableStateOf(buttonUnselectedPrimary, structuralEqualityPolicy())
    var buttonDefaultSecondary by mutableStateOf(buttonDefaultSecondary, structuralEqualityPolicy())
    var statusChip by mutableStateOf(statusChip, structuralEqualityPolicy())
    var dangerAction by mutableStateOf(dangerAction, structuralEqualityPolicy())
    var outlineColor by mutableStateOf(dangerActionBackground, structuralEqualityPolicy())
}
