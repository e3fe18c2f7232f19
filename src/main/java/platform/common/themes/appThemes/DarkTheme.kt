/*
 * Declares dark variants of some DefaultTheme properties. Each key is a DefaultTheme key with
 * "-dark" appended, paired with a default color. Base keys without a dark counterpart here exist
 * only through the inherited DefaultTheme properties. FullDarkTheme extends this class and builds
 * its own suffix list from the one declared here.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha

import platform.common.themes.CommonDarkTheme
import platform.common.themes.ThemeProperty

open class DarkTheme (): DefaultTheme() {

    /**
     * Replaces the inherited empty list rather than adding to it. FullDarkTheme reads this value
     * through super to build its two-entry list.
     */
    override val themeSuffixes: List<String> = listOf("-dark")
    val navigationBarBackgroundColorDarkProperty = ThemeProperty.Color("navigation-bar-background-color-dark", Color("#282828"));
    val sidebarBackgroundColorDarkProperty = ThemeProperty.Color("sidebar-background-color-dark", Color("#101114"));
    val sidebarDrawerBorderColorDarkProperty = ThemeProperty.Color("sidebar-drawer-border-color-dark", whiteAlpha(0.15));
    val sidebarSeparatorColorDarkProperty = ThemeProperty.Color("sidebar-separator-color-dark", whiteAlpha(0.15));
    val toolbarIconSelectedColorDarkProperty = ThemeProperty.Color("toolbar-icon-selected-color-dark", CommonDarkTheme.whiteOverlay);
    val popupBackgroundColorDarkProperty = ThemeProperty.Color("popup-background-color-dark", Color("#202228"));
    val videoCallTextColorDarkProperty = ThemeProperty.Color("video-call-text-color-dark", Color.white);
    val videoCallBackgroundColorDarkProperty = ThemeProperty.Color("video-call-background-color-dark", Color("#282828"));
    val videoCallSidebarBackgroundColorDarkProperty = ThemeProperty.Color("video-call-sidebar-background-color-dark", Color("#18191b"));
    val videoCallHoverColorDarkProperty = ThemeProperty.Color("video-call-hover-color-dark", CommonDarkTheme.charcoal);
}
