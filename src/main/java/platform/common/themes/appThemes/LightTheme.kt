/*
 * Declares light variants of DefaultTheme properties, each keyed by a base key plus "-light". The
 * defaults are mostly CommonTheme colors or fixed hex values. It extends DefaultTheme directly,
 * not DarkTheme, so its instances hold base and light keys but no dark ones. The properties are
 * listed alphabetically by key rather than in DefaultTheme's order, so find a missing variant by
 * comparing names, not positions.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color

import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

open class LightTheme (): DefaultTheme() {

  /**
   * Holds only the light suffix and replaces the empty inherited list. No dark suffix can appear,
   * because this class does not extend DarkTheme.
   */
  override val themeSuffixes: List<String> = listOf("-light")
  val navigationBarBackgroundColorLightProperty = ThemeProperty.Color("navigation-bar-background-color-light", CommonTheme.primaryText);
  val navigationBarBackgroundHighlightColorLightProperty = ThemeProperty.Color("navigation-bar-background-highlight-color-light", CommonTheme.silver.withAlpha(0.1));
  /**
   * The expression CommonTheme.blue.withAlpha(0.2).b(CommonTheme.white) is repeated for this key
   * and for the sidebar border and drawer border keys below. The three stay equal only if all
   * three are edited together.
   */
  val navigationBarBorderColorLightProperty = ThemeProperty.Color("navigation-bar-border-color-light", CommonTheme.blue.withAlpha(0.2).b(CommonTheme.white));
  val navigationBarItemColorLightProperty = ThemeProperty.Color("navigation-bar-item-color-light", CommonTheme.silver);
  val navigationBarItemHighlightColorLightProperty = ThemeProperty.Color("navigation-bar-item-highlight-color-light", CommonTheme.blue);
  val navigationBarItemHoverColorLightProperty = ThemeProperty.Color("navigation-bar-item-hover-color-light", CommonTheme.blue);
  val popupBackgroundColorLightProperty = ThemeProperty.Color("popup-background-color-light", Color.white);
  val sidebarAccentColorLightProperty = ThemeProperty.Color("sidebar-accent-color-light", Color.black);
  val sidebarActiveBackgroundColorLightProperty = ThemeProperty.Color("sidebar-active-background-color-light", Color("#EDF0F3"));
  val sidebarBackgroundColorLightProperty = ThemeProperty.Color("sidebar-background-color-light", Color("#FAFAFA"));
  val sidebarBorderColorLightProperty = ThemeProperty.Color("sidebar-border-color-light", CommonTheme.blue.withAlpha(0.2).b(CommonTheme.white));
  val sidebarCardActiveBackgroundColorLightProperty = ThemeProperty.Color("sidebar-card-active-background-color-light", Color("#EDF0F3"));
  /**
   * This key has no matching base property in DefaultTheme. FullDarkTheme declares the only other
   * variant of it.
   */
  val sidebarCardActiveBorderColorLightProperty = ThemeProperty.Color("sidebar-card-active-border-color-light", Color("#BEC6D1"));
  val sidebarCardBackgroundColorLightProperty = ThemeProperty.Color("sidebar-card-background-color-light", Color.white);
  val sidebarCardHoverBackgroundColorLightProperty = ThemeProperty.Color("sidebar-card-hover-background-color-light", Color("#F2F4F6"));
  val sidebarCardZeroStateTextColorLightProperty = ThemeProperty.Color("sidebar-card-zero-state-text-color-light", Color.white);
  val sidebarDrawerBorderColorLightProperty = ThemeProperty.Color("sidebar-drawer-border-color-light", CommonTheme.blue.withAlpha(0.2).b(CommonTheme.white));
  val sidebarHoverBackgroundColorLightProperty = ThemeProperty.Color("sidebar-hover-background-color-light", Color("#F2F4F6"));
  val sidebarSecondaryTextColorLightProperty = ThemeProperty.Color("sidebar-secondary-text-color-light", CommonTheme.ink.withAlpha(0.4));
  val sidebarShadowColorLightProperty = ThemeProperty.Color("sidebar-shadow-color-light", CommonTheme.shadowStrong);
  val sidebarTextColorLightProperty = ThemeProperty.Color("sidebar-text-color-light", CommonTheme.ink.withAlpha(0.8));
  /**
   * Both light gradients run between two different stops, unlike the flat DefaultTheme gradients.
   */
  val toolbarIconBackgroundLightProperty = ThemeProperty.SimpleString("toolbar-icon-background-light", SimpleString("linear-gradient(180deg, #BEC6D1 0%, #AEB7C3 100%)"));
  val toolbarIconHoverBackgroundLightProperty = ThemeProperty.SimpleString("toolbar-icon-hover-background-light", SimpleString("linear-gradient(180deg, #9FB0C5 0%, #95A6BD 100%)"));
  /**
   * These four video-call values repeat DarkTheme's video-call defaults (#282828,
   * CommonDarkTheme.charcoal, #18191b, white) as separate literals, so editing DarkTheme does not
   * change them.
   */
  val videoCallBackgroundColorLightProperty = ThemeProperty.Color("video-call-background-color-light", Color("#282828"));
  val videoCallHoverColorLightProperty = ThemeProperty.Color("video-call-hover-color-light", CommonDarkTheme.charcoal);
  val videoCallSidebarBackgroundColorLightProperty = ThemeProperty.Color("video-call-sidebar-background-color-light", Color("#18191b"));
  val videoCallTextColorLightProperty = ThemeProperty.Color("video-call-text-color-light", Color.white);
}
