/*
 * Holds the base set of theme properties, each pairing a kebab-case key with a default color or
 * string, and is the open parent of DarkTheme and LightTheme. Those subclasses add properties
 * whose keys are these keys plus a suffix, and each declares its suffix in themeSuffixes, which is
 * empty here. AppTheme is named without a constructor call, so it is an interface. Every value is
 * set in a field initializer when an instance is constructed.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha

import platform.common.themes.AppTheme
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

open class DefaultTheme: AppTheme {
    /**
     * Empty because the base keys carry no suffix. Subclasses override it, and FullDarkTheme reads
     * its parent's list through super.
     */
    override val themeSuffixes: List<String> = emptyList()
    val navigationBarBackgroundColorProperty = ThemeProperty.Color("navigation-bar-background-color", Color("#072245"));
    val navigationBarBackgroundHighlightColorProperty = ThemeProperty.Color("navigation-bar-background-highlight-color", whiteAlpha(0.1));
    val navigationBarBorderColorProperty = ThemeProperty.Color("navigation-bar-border-color", Color.transparent);
    val navigationBarItemColorProperty = ThemeProperty.Color("navigation-bar-item-color", whiteAlpha(0.4));
    val navigationBarItemHoverColorProperty = ThemeProperty.Color("navigation-bar-item-hover-color", whiteAlpha(0.6));
    val navigationBarItemHighlightColorProperty = ThemeProperty.Color("navigation-bar-item-highlight-color", Color.white);
    val sidebarBackgroundColorProperty = ThemeProperty.Color("sidebar-background-color", Color("#1a3b66"));
    val sidebarBorderColorProperty = ThemeProperty.Color("sidebar-border-color", Color.transparent);
    val sidebarDrawerBorderColorProperty = ThemeProperty.Color("sidebar-drawer-border-color", Color.transparent);
    val sidebarTextColorProperty = ThemeProperty.Color("sidebar-text-color", whiteAlpha(0.8));
    val sidebarSecondaryTextColorProperty = ThemeProperty.Color("sidebar-secondary-text-color", whiteAlpha(0.4));
    val sidebarSeparatorColorProperty = ThemeProperty.Color("sidebar-separator-color", Color("#dde2e8"));
    val sidebarAccentColorProperty = ThemeProperty.Color("sidebar-accent-color", Color.white);
    val sidebarShadowColorProperty = ThemeProperty.Color("sidebar-shadow-color", Color.transparent);
    val sidebarCardBackgroundColorProperty = ThemeProperty.Color("sidebar-card-background-color", whiteAlpha(0.1));
    val sidebarCardHoverBackgroundColorProperty = ThemeProperty.Color("sidebar-card-hover-background-color", whiteAlpha(0.15));
    val sidebarCardActiveBackgroundColorProperty = ThemeProperty.Color("sidebar-card-active-background-color", whiteAlpha(0.15));
    val sidebarCardShadowColorProperty = ThemeProperty.Color("sidebar-card-shadow-color", CommonTheme.shadowSoft);
    val sidebarCardZeroStateTextColorProperty = ThemeProperty.Color("sidebar-card-zero-state-text-color", CommonTheme.ink);
    val sidebarHoverBackgroundColorProperty = ThemeProperty.Color("sidebar-hover-background-color", whiteAlpha(0.1));
    val sidebarActiveBackgroundColorProperty = ThemeProperty.Color("sidebar-active-background-color", whiteAlpha(0.15));
    /**
     * Black at 0.05 alpha, unlike the whiteAlpha values around it.
     */
    val sidebarVeilColorProperty = ThemeProperty.Color("sidebar-veil-color", Color.black.withAlpha(0.05));
    /**
     * Reads FullDarkTheme from platform.common.themes.themes, not the class of that name in this
     * package, so that instance must be initializable before any DefaultTheme is built. Both stops
     * use the same value, so the gradient paints one flat color. The string is assembled once per
     * instance, and a later change to that value does not reach it.
     */
    val toolbarIconBackgroundProperty = ThemeProperty.SimpleString("toolbar-icon-background", SimpleString("linear-gradient(180deg, ${platform.common.themes.themes.FullDarkTheme.fullDarkInstance.secondaryTextColorProperty.value} 0%, ${platform.common.themes.themes.FullDarkTheme.fullDarkInstance.secondaryTextColorProperty.value} 100%)"));
    /**
     * Both stops share one hex value, so this gradient is flat as well. It is kept as a gradient
     * string to match the SimpleString type of the property above.
     */
    val toolbarIconHoverBackgroundProperty = ThemeProperty.SimpleString("toolbar-icon-hover-background", SimpleString("linear-gradient(180deg, #9A9B9D 0%, #9A9B9D 100%)"));
    val toolbarIconSelectedColorProperty = ThemeProperty.Color("toolbar-icon-selected-color", CommonTheme.blue);
    val popupBackgroundColorProperty = ThemeProperty.Color("popup-background-color", Color("#224673"));
    val videoCallTextColorProperty = ThemeProperty.Color("video-call-text-color", Color.white);
    val videoCallBackgroundColorProperty = ThemeProperty.Color("video-call-background-color", Color("#072245"));
    val videoCallSidebarBackgroundColorProperty = ThemeProperty.Color("video-call-sidebar-background-color", Color("#0c1933"));
    val videoCallBorderColorProperty = ThemeProperty.Color("video-call-border-color", whiteAlpha(0.1));
    val videoCallHoverColorProperty = ThemeProperty.Color("video-call-hover-color", Color("#072245"));
}
