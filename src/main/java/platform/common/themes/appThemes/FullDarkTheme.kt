/*
 * Adds a third layer of properties on top of DarkTheme. Keys are base keys plus "-full-dark", and
 * the defaults come mostly from CommonDarkTheme and low-alpha whites. Unlike DarkTheme and
 * LightTheme, it keeps its parent's suffix list and appends to it. An instance therefore carries
 * DefaultTheme, dark and full-dark keys. It changes none of the inherited properties and only
 * declares new ones.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha

import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonFullDarkTheme
import platform.common.themes.ThemeProperty

open class FullDarkTheme (): DarkTheme() {

    /**
     * Calls DarkTheme's getter through super, which returns DarkTheme's own field. That field is
     * already set, because the DarkTheme constructor runs before this initializer. Example:
     * listOf("-dark") + listOf("-full-dark") gives ["-dark", "-full-dark"], with the parent's
     * entry first.
     */
    override val themeSuffixes: List<String> = super.themeSuffixes + listOf("-full-dark")
    val navigationBarBackgroundColorFullDarkProperty = ThemeProperty.Color("navigation-bar-background-color-full-dark", Color("#242527"));
    val navigationBarBorderColorFullDarkProperty = ThemeProperty.Color("navigation-bar-border-color-full-dark", whiteAlpha(0.15));
    val navigationBarItemColorFullDarkProperty = ThemeProperty.Color("navigation-bar-item-color-full-dark", CommonFullDarkTheme.gray);
    val navigationBarItemHighlightColorFullDarkProperty = ThemeProperty.Color("navigation-bar-item-highlight-color-full-dark", CommonDarkTheme.whiteOverlay);
    val navigationBarItemHoverColorFullDarkProperty = ThemeProperty.Color("navigation-bar-item-hover-color-full-dark", CommonDarkTheme.whiteOverlay);
    val sidebarActiveBackgroundColorFullDarkProperty = ThemeProperty.Color("sidebar-active-background-color-full-dark", whiteAlpha(0.10));
    /**
     * CommonDarkTheme.nearBlack is also the popup background below, so changing it there moves
     * both.
     */
    val sidebarBackgroundColorFullDarkProperty = ThemeProperty.Color("sidebar-background-color-full-dark", CommonDarkTheme.nearBlack);
    val sidebarBorderColorFullDarkProperty = ThemeProperty.Color("sidebar-border-color-full-dark", whiteAlpha(0.15));
    val sidebarCardActiveBackgroundColorFullDarkProperty = ThemeProperty.Color("sidebar-card-active-background-color-full-dark", Color.transparent);
    val sidebarCardActiveBorderColorFullDarkProperty = ThemeProperty.Color("sidebar-card-active-border-color-full-dark", whiteAlpha(0.4));
    val sidebarCardBackgroundColorFullDarkProperty = ThemeProperty.Color("sidebar-card-background-color-full-dark", whiteAlpha(0.05));
    val sidebarCardHoverBackgroundColorFullDarkProperty = ThemeProperty.Color("sidebar-card-hover-background-color-full-dark", whiteAlpha(0.10));
    val sidebarDrawerBorderColorFullDarkProperty = ThemeProperty.Color("sidebar-drawer-border-color-full-dark", Color.transparent);
    val sidebarHoverBackgroundColorFullDarkProperty = ThemeProperty.Color("sidebar-hover-background-color-full-dark", whiteAlpha(0.05));
    val popupBackgroundColorFullDarkProperty = ThemeProperty.Color("popup-background-color-full-dark", CommonDarkTheme.nearBlack);
    val videoCallTextColorFullDarkProperty = ThemeProperty.Color("video-call-text-color-full-dark", Color.white);
    val videoCallBackgroundColorFullDarkProperty = ThemeProperty.Color("video-call-background-color-full-dark", CommonDarkTheme.charcoal);
    val videoCallSidebarBackgroundColorFullDarkProperty = ThemeProperty.Color("video-call-sidebar-background-color-full-dark", CommonDarkTheme.charcoal);
}
