/*
 * Builds one fixed set of named theme values for an XTheme, where each override pairs a key string
 * with a value. Sizes come from CommonStyles, most colors from CommonTheme, font stacks are
 * written inline, and badge colors come from BadgeColor entries. Most color groups start from one
 * base color and add translucent copies made with withAlpha, and the number at the end of a name
 * is the alpha in percent, so mainColor35 is blue at 0.35. Every value is computed once, in
 * declaration order, when an instance is built, and nothing changes it afterwards. The class is
 * open and its overrides are not final, so a subclass can replace any single entry and inherit the
 * rest.
 */
package platform.common.themes.themes

import kotlinx.css.Color
import kotlinx.css.FontWeight
import kotlinx.css.vh
import platform.common.themes.BadgeColor
import platform.common.themes.CommonStyles
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty
import platform.common.themes.XTheme

/**
 * Base theme: maps every theme property name to its value from CommonStyles and CommonTheme.
 */
open class DefaultThemeBase: XTheme {
  /**
   * The value is 100 viewport-height units.
   */
  override val viewportHeight = ThemeProperty.LinearDimension("viewport-height", 100.vh)

  /**
   * The whole stack, inner single quotes included, is one literal wrapped in SimpleString, so
   * changing a font means editing the text of that string.
   */
  override val fontFamily =
    ThemeProperty.SimpleString("font-family", SimpleString("'Inter', -apple-system, BlinkMacSystemFont, 'Helvetica Neue', Arial, sans-serif"))

  /**
   * Kept apart from fontFamily in the same single-literal form, so either stack can be changed or
   * overridden without touching the other.
   */
  override val monospaceFontFamily =
    ThemeProperty.SimpleString("monospace-font-family", SimpleString("'JetBrains Mono', Menlo, 'Bitstream Vera Sans Mono', 'Ubuntu Mono', 'Courier New', Courier, monospace"))

  // Font sizes - from CommonStyles.Fonts
  override val baseFontSize       = ThemeProperty.LinearDimension("base-font-size",       CommonStyles.Fonts.fontSizeLarge)
  /**
   * Each theme size sits one step off its Fonts name: base takes fontSizeLarge, small takes
   * fontSizeMedium, smaller takes fontSizeRegular and smallest takes fontSizeSmall. Renaming or
   * reordering one entry does not shift the others.
   */
  override val smallFontSize      = ThemeProperty.LinearDimension("small-font-size",      CommonStyles.Fonts.fontSizeMedium)
  override val smallerFontSize    = ThemeProperty.LinearDimension("smaller-font-size",    CommonStyles.Fonts.fontSizeRegular)
  override val smallestFontSize   = ThemeProperty.LinearDimension("smallest-font-size",   CommonStyles.Fonts.fontSizeSmall)
  /**
   * Closes the scale, and tiny is the only size whose theme name matches its Fonts member name.
   */
  override val tinyFontSize       = ThemeProperty.LinearDimension("tiny-font-size",       CommonStyles.Fonts.fontSizeTiny)

  // Line heights - from CommonStyles.Fonts
  override val baseLineHeight     = ThemeProperty.LineHeight     ("base-line-height",     CommonStyles.Fonts.lineHeight22)
  /**
   * Line heights pair with the font sizes above step by step, but there are four of them for five
   * sizes, so tinyFontSize has no matching line height here. They use the LineHeight property type
   * rather than LinearDimension.
   */
  override val smallLineHeight    = ThemeProperty.LineHeight     ("small-line-height",    CommonStyles.Fonts.lineHeight20)
  override val smallerLineHeight  = ThemeProperty.LineHeight     ("smaller-line-height",  CommonStyles.Fonts.lineHeight18)
  /**
   * Smallest is the last line height, and a tiny line height would need its own new entry.
   */
  override val smallestLineHeight = ThemeProperty.LineHeight     ("smallest-line-height", CommonStyles.Fonts.lineHeight16)

  // Border radius - from CommonStyles
  override val borderRadiusSmall   = ThemeProperty.LinearDimension("border-radius-small",   CommonStyles.smallSpace)
  /**
   * The radii reuse the spacing constants smallSpace and mediumSpace rather than dedicated radius
   * values, so changing those spacings in CommonStyles also changes the corner radii.
   */
  override val borderRadiusDefault = ThemeProperty.LinearDimension("border-radius-default", CommonStyles.mediumSpace)
  /**
   * Round takes CommonStyles.maxSize rather than a spacing value, unlike the two radii above it.
   */
  override val borderRadiusRound   = ThemeProperty.LinearDimension("border-radius-round",   CommonStyles.maxSize)

  /**
   * All four mask colors derive from white: the base is opaque white, and the 60, 80 and 90
   * variants are white at alpha 0.6, 0.8 and 0.9.
   */
  override val maskColor       = ThemeProperty.Color("mask-color", CommonTheme.white)
  override val maskColor60     = ThemeProperty.Color("mask-color-60", CommonTheme.white.withAlpha(0.6))
  override val maskColor80     = ThemeProperty.Color("mask-color-80", CommonTheme.white.withAlpha(0.8))
  override val maskColor90     = ThemeProperty.Color("mask-color-90", CommonTheme.white.withAlpha(0.9))

  // Background colors
  override val backgroundColor              = ThemeProperty.Color("background-color", CommonTheme.primaryText)
  /**
   * The background family is built from CommonTheme.primaryText, not from a background-named
   * constant. The 50 and 80 variants are that same color at alpha 0.5 and 0.8, so a change to
   * primaryText moves all three.
   */
  override val backgroundColor50            = ThemeProperty.Color("background-color-50", CommonTheme.primaryText.withAlpha(0.5))
  override val backgroundColor80            = ThemeProperty.Color("background-color-80", CommonTheme.primaryText.withAlpha(0.8))
  /**
   * Island and content backgrounds follow the same pattern with secondaryText and tertiaryText, so
   * the three background levels track the three CommonTheme text constants in order.
   */
  override val islandBackgroundColor        = ThemeProperty.Color("island-background-color", CommonTheme.secondaryText)
  override val contentBackgroundColor       = ThemeProperty.Color("content-background-color", CommonTheme.tertiaryText)
  /**
   * Both gray backgrounds take dedicated CommonTheme constants directly, with no alpha applied.
   */
  override val contentGrayBackgroundColor   = ThemeProperty.Color("content-gray-background-color", CommonTheme.lightGrayBackground)
  override val contentDarkGrayBackgroundColor = ThemeProperty.Color("content-dark-gray-background-color", CommonTheme.grayBackground)

  // Text colors with alpha variants
  override val textColor             = ThemeProperty.Color("text-color", CommonTheme.ink)
  /**
   * All text-color variants derive from ink, and the suffix is the alpha in percent: textColor5 is
   * ink at 0.05, and textColor55 is ink at 0.55. The steps are uneven (5, 7, 10, 15 and on to 90),
   * so a percentage not listed here has no entry.
   */
  override val textColor5            = ThemeProperty.Color("text-color-5", CommonTheme.ink.withAlpha(0.05))
  override val textColor7            = ThemeProperty.Color("text-color-7", CommonTheme.ink.withAlpha(0.07))
  override val textColor10           = ThemeProperty.Color("text-color-10", CommonTheme.ink.withAlpha(0.1))
  override val textColor15           = ThemeProperty.Color("text-color-15", CommonTheme.ink.withAlpha(0.15))
  override val textColor20           = ThemeProperty.Color("text-color-20", CommonTheme.ink.withAlpha(0.2))
  override val textColor25           = ThemeProperty.Color("text-color-25", CommonTheme.ink.withAlpha(0.25))
  override val textColor30           = ThemeProperty.Color("text-color-30", CommonTheme.ink.withAlpha(0.3))
  override val textColor40           = ThemeProperty.Color("text-color-40", CommonTheme.ink.withAlpha(0.4))
  override val textColor50           = ThemeProperty.Color("text-color-50", CommonTheme.ink.withAlpha(0.5))
  override val textColor55           = ThemeProperty.Color("text-color-55", CommonTheme.ink.withAlpha(0.55))
  override val textColor60           = ThemeProperty.Color("text-color-60", CommonTheme.ink.withAlpha(0.6))
  override val textColor70           = ThemeProperty.Color("text-color-70", CommonTheme.ink.withAlpha(0.7))
  override val textColor75           = ThemeProperty.Color("text-color-75", CommonTheme.ink.withAlpha(0.75))
  override val textColor80           = ThemeProperty.Color("text-color-80", CommonTheme.ink.withAlpha(0.8))
  override val textColor85           = ThemeProperty.Color("text-color-85", CommonTheme.ink.withAlpha(0.85))
  override val textColor90           = ThemeProperty.Color("text-color-90", CommonTheme.ink.withAlpha(0.9))
  /**
   * Article text has its own base, graphite, with no alpha variants, so it does not follow changes
   * to ink.
   */
  override val articleTextColor      = ThemeProperty.Color("article-text-color", CommonTheme.graphite)
  /**
   * Secondary text derives from silver, with variants at 0.1, 0.2, 0.4, 0.5, 0.6 and 0.7 that
   * match their suffixes.
   */
  override val secondaryTextColor    = ThemeProperty.Color("secondary-text-color", CommonTheme.silver)
  override val secondaryTextColor10  = ThemeProperty.Color("secondary-text-color-10", CommonTheme.silver.withAlpha(0.1))
  override val secondaryTextColor20  = ThemeProperty.Color("secondary-text-color-20", CommonTheme.silver.withAlpha(0.2))
  override val secondaryTextColor40  = ThemeProperty.Color("secondary-text-color-40", CommonTheme.silver.withAlpha(0.4))
  override val secondaryTextColor50  = ThemeProperty.Color("secondary-text-color-50", CommonTheme.silver.withAlpha(0.5))
  override val secondaryTextColor60  = ThemeProperty.Color("secondary-text-color-60", CommonTheme.silver.withAlpha(0.6))
  override val secondaryTextColor70  = ThemeProperty.Color("secondary-text-color-70", CommonTheme.silver.withAlpha(0.7))
  /**
   * The highlighted text color takes paleYellow as is and has no alpha variants.
   */
  override val highlightedTextColor  = ThemeProperty.Color("highlighted-text-color", CommonTheme.paleYellow)

  // Main colors
  override val mainColor          = ThemeProperty.Color("main-color", CommonTheme.blue)
  /**
   * The main color variants are CommonTheme.blue at the alpha named by the suffix, from 0.05 for
   * mainColor5 to 0.8 for mainColor80. There is no 70 step.
   */
  override val mainColor5         = ThemeProperty.Color("main-color-5", CommonTheme.blue.withAlpha(0.05))
  override val mainColor7         = ThemeProperty.Color("main-color-7", CommonTheme.blue.withAlpha(0.07))
  override val mainColor10        = ThemeProperty.Color("main-color-10", CommonTheme.blue.withAlpha(0.1))
  override val mainColor15        = ThemeProperty.Color("main-color-15", CommonTheme.blue.withAlpha(0.15))
  override val mainColor20        = ThemeProperty.Color("main-color-20", CommonTheme.blue.withAlpha(0.2))
  override val mainColor25        = ThemeProperty.Color("main-color-25", CommonTheme.blue.withAlpha(0.25))
  override val mainColor30        = ThemeProperty.Color("main-color-30", CommonTheme.blue.withAlpha(0.3))
  override val mainColor35        = ThemeProperty.Color("main-color-35", CommonTheme.blue.withAlpha(0.35))
  override val mainColor40        = ThemeProperty.Color("main-color-40", CommonTheme.blue.withAlpha(0.4))
  /**
   * mainColor50 is blue at 0.5, the same computed value as uiControlFillColor50, but the two are
   * built separately.
   */
  override val mainColor50        = ThemeProperty.Color("main-color-50", CommonTheme.blue.withAlpha(0.5))
  override val mainColor55        = ThemeProperty.Color("main-color-55", CommonTheme.blue.withAlpha(0.55))
  override val mainColor60        = ThemeProperty.Color("main-color-60", CommonTheme.blue.withAlpha(0.6))
  override val mainColor80        = ThemeProperty.Color("main-color-80", CommonTheme.blue.withAlpha(0.8))

  /**
   * The UI control fill uses the same CommonTheme.blue as mainColor but reads it directly. A
   * subclass that overrides only mainColor therefore leaves this group and its alpha variants
   * unchanged.
   */
  override val uiControlFillColor      = ThemeProperty.Color("ui-control-fill-color", CommonTheme.blue)
  override val uiControlFillColor10    = ThemeProperty.Color("ui-control-fill-color-10", CommonTheme.blue.withAlpha(0.1))
  override val uiControlFillColor15    = ThemeProperty.Color("ui-control-fill-color-15", CommonTheme.blue.withAlpha(0.15))
  override val uiControlFillColor20    = ThemeProperty.Color("ui-control-fill-color-20", CommonTheme.blue.withAlpha(0.2))
  override val uiControlFillColor40    = ThemeProperty.Color("ui-control-fill-color-40", CommonTheme.blue.withAlpha(0.4))
  override val uiControlFillColor50    = ThemeProperty.Color("ui-control-fill-color-50", CommonTheme.blue.withAlpha(0.5))
  override val uiControlFillColor60    = ThemeProperty.Color("ui-control-fill-color-60", CommonTheme.blue.withAlpha(0.6))
  /**
   * The control accent takes deepBlue, the same constant accentColor uses further down, and each
   * is set on its own line.
   */
  override val uiControlAccentColor    = ThemeProperty.Color("ui-control-accent-color", CommonTheme.deepBlue)

  /**
   * Links derive from steelBlue, with variants at 0.2, 0.3, 0.35 and 0.4. The hover color switches
   * to CommonTheme.blue instead of a steelBlue variant.
   */
  override val linkColor        = ThemeProperty.Color("link-color", CommonTheme.steelBlue)
  override val linkColor20      = ThemeProperty.Color("link-color-20", CommonTheme.steelBlue.withAlpha(0.2))
  override val linkColor30      = ThemeProperty.Color("link-color-30", CommonTheme.steelBlue.withAlpha(0.3))
  override val linkColor35      = ThemeProperty.Color("link-color-35", CommonTheme.steelBlue.withAlpha(0.35))
  override val linkColor40      = ThemeProperty.Color("link-color-40", CommonTheme.steelBlue.withAlpha(0.4))
  override val linkHoverColor   = ThemeProperty.Color("link-hover-color", CommonTheme.blue)
  /**
   * Link hover at 80 is blue at 0.8, the same computed value as mainColor80.
   */
  override val linkHoverColor80 = ThemeProperty.Color("link-hover-color-80", CommonTheme.blue.withAlpha(0.8))
  /**
   * The accent color and its 40 and 60 variants derive from deepBlue at alpha 0.4 and 0.6.
   */
  override val accentColor      = ThemeProperty.Color("accent-color", CommonTheme.deepBlue)
  override val accentColor40    = ThemeProperty.Color("accent-color-40", CommonTheme.deepBlue.withAlpha(0.4))
  override val accentColor60    = ThemeProperty.Color("accent-color-60", CommonTheme.deepBlue.withAlpha(0.6))
  /**
   * Takes iceBlue as is, with no alpha variants.
   */
  override val blueHighlightColor = ThemeProperty.Color("blue-highlight-color", CommonTheme.iceBlue)

  // Error colors
  override val errorColor        = ThemeProperty.Color("error-color", CommonTheme.red)
  /**
   * The error colors derive from red at the alpha named by the suffix, from 0.05 up to 0.8.
   */
  override val errorColor5       = ThemeProperty.Color("error-color-5", CommonTheme.red.withAlpha(0.05))
  override val errorColor10      = ThemeProperty.Color("error-color-10", CommonTheme.red.withAlpha(0.1))
  override val errorColor15      = ThemeProperty.Color("error-color-15", CommonTheme.red.withAlpha(0.15))
  override val errorColor20      = ThemeProperty.Color("error-color-20", CommonTheme.red.withAlpha(0.2))
  override val errorColor25      = ThemeProperty.Color("error-color-25", CommonTheme.red.withAlpha(0.25))
  override val errorColor50      = ThemeProperty.Color("error-color-50", CommonTheme.red.withAlpha(0.5))
  override val errorColor80      = ThemeProperty.Color("error-color-80", CommonTheme.red.withAlpha(0.8))
  /**
   * The error accent switches its base to darkRed, with variants at 0.1 and 0.5.
   */
  override val errorAccentColor  = ThemeProperty.Color("error-accent-color", CommonTheme.darkRed)
  override val errorAccentColor10 = ThemeProperty.Color("error-accent-color-10", CommonTheme.darkRed.withAlpha(0.1))
  override val errorAccentColor50 = ThemeProperty.Color("error-accent-color-50", CommonTheme.darkRed.withAlpha(0.5))
  /**
   * The error background takes mistyRose, and its 50 variant is mistyRose at 0.5.
   */
  override val errorBackgroundColor   = ThemeProperty.Color("error-background-color", CommonTheme.mistyRose)
  override val errorBackgroundColor50 = ThemeProperty.Color("error-background-color-50", CommonTheme.mistyRose.withAlpha(0.5))

  // Success colors
  override val successColor         = ThemeProperty.Color("success-color", CommonTheme.green)
  /**
   * The success colors derive from green, from 0.05 to 0.8, and include a 30 step that the error
   * group lacks.
   */
  override val successColor5        = ThemeProperty.Color("success-color-5", CommonTheme.green.withAlpha(0.05))
  override val successColor10       = ThemeProperty.Color("success-color-10", CommonTheme.green.withAlpha(0.1))
  override val successColor15       = ThemeProperty.Color("success-color-15", CommonTheme.green.withAlpha(0.15))
  override val successColor20       = ThemeProperty.Color("success-color-20", CommonTheme.green.withAlpha(0.2))
  override val successColor25       = ThemeProperty.Color("success-color-25", CommonTheme.green.withAlpha(0.25))
  override val successColor30       = ThemeProperty.Color("success-color-30", CommonTheme.green.withAlpha(0.3))
  override val successColor50       = ThemeProperty.Color("success-color-50", CommonTheme.green.withAlpha(0.5))
  override val successColor80       = ThemeProperty.Color("success-color-80", CommonTheme.green.withAlpha(0.8))
  /**
   * The success accent uses darkGreen, with more variants than the error or warning accents: 0.1,
   * 0.2, 0.5 and 0.6.
   */
  override val successAccentColor   = ThemeProperty.Color("success-accent-color", CommonTheme.darkGreen)
  override val successAccentColor10 = ThemeProperty.Color("success-accent-color-10", CommonTheme.darkGreen.withAlpha(0.1))
  override val successAccentColor20 = ThemeProperty.Color("success-accent-color-20", CommonTheme.darkGreen.withAlpha(0.2))
  override val successAccentColor50 = ThemeProperty.Color("success-accent-color-50", CommonTheme.darkGreen.withAlpha(0.5))
  override val successAccentColor60 = ThemeProperty.Color("success-accent-color-60", CommonTheme.darkGreen.withAlpha(0.6))
  /**
   * The success background takes paleGreen, and its 50 variant is paleGreen at 0.5.
   */
  override val successBackgroundColor   = ThemeProperty.Color("success-background-color", CommonTheme.paleGreen)
  override val successBackgroundColor50 = ThemeProperty.Color("success-background-color-50", CommonTheme.paleGreen.withAlpha(0.5))

  // Warning colors
  override val warningColor         = ThemeProperty.Color("warning-color", CommonTheme.orange)
  /**
   * The warning colors derive from orange and start at 0.1, so unlike the error and success groups
   * there is no 5 step.
   */
  override val warningColor10       = ThemeProperty.Color("warning-color-10", CommonTheme.orange.withAlpha(0.1))
  override val warningColor15       = ThemeProperty.Color("warning-color-15", CommonTheme.orange.withAlpha(0.15))
  override val warningColor20       = ThemeProperty.Color("warning-color-20", CommonTheme.orange.withAlpha(0.2))
  override val warningColor25       = ThemeProperty.Color("warning-color-25", CommonTheme.orange.withAlpha(0.25))
  override val warningColor30       = ThemeProperty.Color("warning-color-30", CommonTheme.orange.withAlpha(0.3))
  override val warningColor40       = ThemeProperty.Color("warning-color-40", CommonTheme.orange.withAlpha(0.4))
  override val warningColor50       = ThemeProperty.Color("warning-color-50", CommonTheme.orange.withAlpha(0.5))
  override val warningColor80       = ThemeProperty.Color("warning-color-80", CommonTheme.orange.withAlpha(0.8))
  /**
   * The warning accent uses deepOrange, with a single 0.1 variant.
   */
  override val warningAccentColor   = ThemeProperty.Color("warning-accent-color", CommonTheme.deepOrange)
  override val warningAccentColor10 = ThemeProperty.Color("warning-accent-color-10", CommonTheme.deepOrange.withAlpha(0.1))
  /**
   * The warning background takes cream, and its 50 variant is cream at 0.5.
   */
  override val warningBackgroundColor   = ThemeProperty.Color("warning-background-color", CommonTheme.cream)
  override val warningBackgroundColor50 = ThemeProperty.Color("warning-background-color-50", CommonTheme.cream.withAlpha(0.5))

  // Starred colors
  override val starredColor         = ThemeProperty.Color("starred-color", CommonTheme.amber)
  /**
   * The starred colors derive from amber, from 0.05 to 0.4.
   */
  override val starredColor5        = ThemeProperty.Color("starred-color-5", CommonTheme.amber.withAlpha(0.05))
  override val starredColor10       = ThemeProperty.Color("starred-color-10", CommonTheme.amber.withAlpha(0.1))
  override val starredColor15       = ThemeProperty.Color("starred-color-15", CommonTheme.amber.withAlpha(0.15))
  override val starredColor20       = ThemeProperty.Color("starred-color-20", CommonTheme.amber.withAlpha(0.2))
  override val starredColor25       = ThemeProperty.Color("starred-color-25", CommonTheme.amber.withAlpha(0.25))
  override val starredColor40       = ThemeProperty.Color("starred-color-40", CommonTheme.amber.withAlpha(0.4))
  /**
   * Starred text uses darkAmber, with a 0.6 variant.
   */
  override val starredTextColor     = ThemeProperty.Color("starred-text-color", CommonTheme.darkAmber)
  override val starredTextColor60   = ThemeProperty.Color("starred-text-color-60", CommonTheme.darkAmber.withAlpha(0.6))
  /**
   * The starred background takes sand as is, with no 50 variant, unlike the status groups above
   * it.
   */
  override val starredBackgroundColor = ThemeProperty.Color("starred-background-color", CommonTheme.sand)

  // Locked colors
  override val lockedColor      = ThemeProperty.Color("locked-color", CommonTheme.violet)
  /**
   * The locked colors derive from violet, with variants at 0.1, 0.15, 0.5 and 0.8. This group has
   * no accent or background entries.
   */
  override val lockedColor10    = ThemeProperty.Color("locked-color-10", CommonTheme.violet.withAlpha(0.1))
  override val lockedColor15    = ThemeProperty.Color("locked-color-15", CommonTheme.violet.withAlpha(0.15))
  override val lockedColor50    = ThemeProperty.Color("locked-color-50", CommonTheme.violet.withAlpha(0.5))
  override val lockedColor80    = ThemeProperty.Color("locked-color-80", CommonTheme.violet.withAlpha(0.8))

  // Input styles
  override val inputFontWeight      = ThemeProperty.FontWeight("input-font-weight", FontWeight.a)
  /**
   * The input text color takes CommonTheme.foreground, the base that every alpha-based input,
   * scrollbar and skeleton value below is also built from.
   */
  override val inputTextColor       = ThemeProperty.Color("input-text-color", CommonTheme.foreground)
  /**
   * Takes Color.a, the same value popupBorderColor uses.
   */
  override val inputBackgroundColor = ThemeProperty.Color("input-background-color", Color.a)
  /**
   * The borderless input background and skeleton-background-color both use foreground.withAlpha(0.05).
   */
  override val inputBorderlessBackgroundColor = ThemeProperty.Color("input-borderless-background-color", CommonTheme.foreground.withAlpha(0.05))
  /**
   * The placeholder is foreground at 0.4, and the focused placeholder drops to 0.2, so focusing an
   * input lowers the placeholder alpha.
   */
  override val inputPlaceholderColor = ThemeProperty.Color("input-placeholder-color", CommonTheme.foreground.withAlpha(0.4))
  override val inputPlaceholderFocusedColor = ThemeProperty.Color("input-placeholder-focused-color", CommonTheme.foreground.withAlpha(0.2))

  // List item backgrounds
  override val listItemHoverOpaqueBackgroundColor     = ThemeProperty.Color("list-item-hover-opaque-background-color", CommonTheme.blue.withAlpha(0.07).b(CommonTheme.opaqueBackground))
  /**
   * Each opaque variant takes the same blue alpha as a translucent entry below (0.07 for hover,
   * 0.15 for selected, 0.3 for active). The result is then passed through b with
   * CommonTheme.opaqueBackground. Changing one alpha does not update its twin.
   */
  override val listItemSelectedOpaqueBackgroundColor  = ThemeProperty.Color("list-item-selected-opaque-background-color", CommonTheme.blue.withAlpha(0.15).b(CommonTheme.opaqueBackground))
  override val listItemActiveOpaqueBackgroundColor    = ThemeProperty.Color("list-item-active-opaque-background-color", CommonTheme.blue.withAlpha(0.3).b(CommonTheme.opaqueBackground))
  /**
   * The translucent list backgrounds are plain blue alphas: hover at 0.07 and selected at 0.15.
   */
  override val listItemHoverBackgroundColor           = ThemeProperty.Color("list-item-hover-background-color", CommonTheme.blue.withAlpha(0.07))
  override val listItemSelectedBackgroundColor        = ThemeProperty.Color("list-item-selected-background-color", CommonTheme.blue.withAlpha(0.15))
  /**
   * Hover-selected uses 0.3, which matches the active opaque entry rather than the selected one.
   */
  override val listItemHoverSelectedBackgroundColor   = ThemeProperty.Color("list-item-hover-selected-background-color", CommonTheme.blue.withAlpha(0.3))

  // Cell backgrounds
  override val cellContainerSelectedHoverBackgroundColor = ThemeProperty.Color("cell-container-selected-hover-background-color", CommonTheme.blue.withAlpha(0.2))
  /**
   * Cell content hover is blue at 0.1. Selected hover is 0.2, the same as the container's selected
   * hover.
   */
  override val cellContentHoverBackgroundColor           = ThemeProperty.Color("cell-content-hover-background-color", CommonTheme.blue.withAlpha(0.1))
  override val cellContentSelectedHoverBackgroundColor   = ThemeProperty.Color("cell-content-selected-hover-background-color", CommonTheme.blue.withAlpha(0.2))
  /**
   * The keyboard cursor outline is blue at 0.4, the strongest alpha among the cell values.
   */
  override val cellContentKeyboardCursorOutlineColor     = ThemeProperty.Color("cell-content-keyboard-cursor-outline-color", CommonTheme.blue.withAlpha(0.4))

  // Borders and separators
  override val separatorColor           = ThemeProperty.Color("separator-color", CommonTheme.borderMuted)
  /**
   * The separator accent is blue at 0.15, the same alpha as the selected list item background.
   */
  override val separatorAccentColor     = ThemeProperty.Color("separator-accent-color", CommonTheme.blue.withAlpha(0.15))
  /**
   * Row separators pass their colors through b with opaqueBackground, the same way the opaque list
   * items do. The accent version starts from blue at 0.1.
   */
  override val rowSeparatorColor        = ThemeProperty.Color("row-separator-color", CommonTheme.borderMuted.b(CommonTheme.opaqueBackground))
  override val rowSeparatorAccentColor  = ThemeProperty.Color("row-separator-accent-color", CommonTheme.blue.withAlpha(0.1).b(CommonTheme.opaqueBackground))
  /**
   * The avatar border uses foreground.withAlpha(0.1). It does not follow text-color-10, which is built
   * from ink.
   */
  override val avatarBorderColor        = ThemeProperty.Color("avatar-border-color", CommonTheme.foreground.withAlpha(0.1))
  /**
   * Takes Color.a, the same value inputBackgroundColor uses.
   */
  override val popupBorderColor         = ThemeProperty.Color("popup-border-color", Color.a)

  // Bluish backgrounds
  override val bluishBackgroundColor   = ThemeProperty.Color("bluish-background-color", CommonTheme.frost)
  /**
   * The bluish backgrounds derive from frost, with variants at 0.4, 0.5 and 0.6.
   */
  override val bluishBackgroundColor40 = ThemeProperty.Color("bluish-background-color-40", CommonTheme.frost.withAlpha(0.4))
  override val bluishBackgroundColor50 = ThemeProperty.Color("bluish-background-color-50", CommonTheme.frost.withAlpha(0.5))
  override val bluishBackgroundColor60 = ThemeProperty.Color("bluish-background-color-60", CommonTheme.frost.withAlpha(0.6))

  // Scrollbar
  override val scrollbarThumbColor      = ThemeProperty.Color("scrollbar-thumb-color", CommonTheme.foreground.withAlpha(0.25))
  /**
   * The hover thumb doubles the thumb alpha, from 0.25 to 0.5 of foreground.
   */
  override val scrollbarThumbHoverColor = ThemeProperty.Color("scrollbar-thumb-hover-color", CommonTheme.foreground.withAlpha(0.5))

  // Skeleton
  override val skeletonBackgroundColor       = ThemeProperty.Color("skeleton-background-color", CommonTheme.foreground.withAlpha(0.05))
  /**
   * The skeleton accent is foreground at 0.07, one step above the 0.05 base.
   */
  override val skeletonBackgroundAccentColor = ThemeProperty.Color("skeleton-background-accent-color", CommonTheme.foreground.withAlpha(0.07))

  // Shadows
  override val fineShadowColor = ThemeProperty.Color("fine-shadow-color", CommonTheme.shadowSoft)
  /**
   * Both shadow colors take CommonTheme constants as they are, with no alpha applied.
   */
  override val boldShadowColor = ThemeProperty.Color("bold-shadow-color", CommonTheme.shadowStrong)

  // Badge colors
  override val redBadgeColor        = ThemeProperty.Color("red-badge-color", Color(BadgeColor.RED.primary))
  /**
   * Badge colors wrap the primary value of a BadgeColor entry in a kotlinx.css Color, instead of
   * taking a CommonTheme constant. Each key uses the entry name in lower case, so DARKBLUE becomes
   * darkblue-badge-color with no inner hyphen.
   */
  override val greenBadgeColor      = ThemeProperty.Color("green-badge-color", Color(BadgeColor.GREEN.primary))
  override val orangeBadgeColor     = ThemeProperty.Color("orange-badge-color", Color(BadgeColor.ORANGE.primary))
  override val grayBadgeColor       = ThemeProperty.Color("gray-badge-color", Color(BadgeColor.GRAY.primary))
  override val mainBadgeColor       = ThemeProperty.Color("main-badge-color", Color(BadgeColor.MAIN.primary))
  override val mintBadgeColor       = ThemeProperty.Color("mint-badge-color", Color(BadgeColor.MINT.primary))
  override val grassBadgeColor      = ThemeProperty.Color("grass-badge-color", Color(BadgeColor.GRASS.primary))
  override val tealBadgeColor       = ThemeProperty.Color("teal-badge-color", Color(BadgeColor.TEAL.primary))
  override val skyBadgeColor        = ThemeProperty.Color("sky-badge-color", Color(BadgeColor.SKY.primary))
  override val darkblueBadgeColor   = ThemeProperty.Color("darkblue-badge-color", Color(BadgeColor.DARKBLUE.primary))
  override val violetBadgeColor     = ThemeProperty.Color("violet-badge-color", Color(BadgeColor.VIOLET.primary))
  override val plumBadgeColor       = ThemeProperty.Color("plum-badge-color", Color(BadgeColor.PLUM.primary))
  override val raspberryBadgeColor  = ThemeProperty.Color("raspberry-badge-color", Color(BadgeColor.RASPBERRY.primary))
  override val roseBadgeColor       = ThemeProperty.Color("rose-badge-color", Color(BadgeColor.ROSE.primary))
  /**
   * There are fifteen badge entries, one for each BadgeColor constant named here. A constant added
   * to BadgeColor gets no theme property until a matching line is added.
   */
  override val watermelonBadgeColor = ThemeProperty.Color("watermelon-badge-color", Color(BadgeColor.WATERMELON.primary))
}
