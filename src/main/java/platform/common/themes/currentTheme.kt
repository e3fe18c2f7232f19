/*
 * Exposes fonts, line heights, radii and colors as read-only fields of one singleton object. Every
 * field reads XTheme.defaultTheme and nothing else. The fields are set once, in declaration order,
 * when the object is first accessed. They keep the values returned at that moment and do not
 * follow later changes to what defaultTheme returns. No field depends on another, so their order
 * can change freely, and an exception from any read aborts initialization of the whole object.
 */
package platform.common.themes

object currentTheme {
    /**
     * Each field name matches the XTheme member it reads. Renaming a member there means renaming
     * or repointing the matching field here.
     */
    val viewportHeight = XTheme.defaultTheme.viewportHeight
    val fontFamily = XTheme.defaultTheme.fontFamily
    val monospaceFontFamily = XTheme.defaultTheme.monospaceFontFamily
    /**
     * The font sizes, from base down to tiny, are separate reads. Nothing here derives one from
     * another, so changing the base size in XTheme does not rescale the others through this
     * object.
     */
    val baseFontSize = XTheme.defaultTheme.baseFontSize
    val smallFontSize = XTheme.defaultTheme.smallFontSize
    val smallerFontSize = XTheme.defaultTheme.smallerFontSize
    val smallestFontSize = XTheme.defaultTheme.smallestFontSize
    val tinyFontSize = XTheme.defaultTheme.tinyFontSize
    /**
     * The line heights stop at smallest, and there is no tiny line height. Code that pairs
     * tinyFontSize with a line height must choose one of these.
     */
    val baseLineHeight = XTheme.defaultTheme.baseLineHeight
    val smallLineHeight = XTheme.defaultTheme.smallLineHeight
    val smallerLineHeight = XTheme.defaultTheme.smallerLineHeight
    val smallestLineHeight = XTheme.defaultTheme.smallestLineHeight
    /**
     * The radii pass through unchanged; this object adds no units or limits.
     */
    val borderRadiusSmall = XTheme.defaultTheme.borderRadiusSmall
    val borderRadiusDefault = XTheme.defaultTheme.borderRadiusDefault
    val borderRadiusRound = XTheme.defaultTheme.borderRadiusRound
    /**
     * maskColor and its numbered variants are four independent reads. Any link between them is
     * kept in XTheme, not recomputed here.
     */
    val maskColor = XTheme.defaultTheme.maskColor
    val maskColor60 = XTheme.defaultTheme.maskColor60
    val maskColor80 = XTheme.defaultTheme.maskColor80
    val maskColor90 = XTheme.defaultTheme.maskColor90
    val backgroundColor = XTheme.defaultTheme.backgroundColor
    val backgroundColor50 = XTheme.defaultTheme.backgroundColor50
    val backgroundColor80 = XTheme.defaultTheme.backgroundColor80
    val islandBackgroundColor = XTheme.defaultTheme.islandBackgroundColor
    val contentBackgroundColor = XTheme.defaultTheme.contentBackgroundColor
    val contentGrayBackgroundColor = XTheme.defaultTheme.contentGrayBackgroundColor
    val contentDarkGrayBackgroundColor = XTheme.defaultTheme.contentDarkGrayBackgroundColor
    /**
     * textColor is the only text field read through cssColor. Its numbered siblings are taken as
     * XTheme holds them, so the base field and the variants need not share a type.
     */
    val textColor = XTheme.defaultTheme.textColor.cssColor
    val textColor5 = XTheme.defaultTheme.textColor5
    val textColor7 = XTheme.defaultTheme.textColor7
    val textColor10 = XTheme.defaultTheme.textColor10
    val textColor15 = XTheme.defaultTheme.textColor15
    val textColor20 = XTheme.defaultTheme.textColor20
    val textColor25 = XTheme.defaultTheme.textColor25
    val textColor30 = XTheme.defaultTheme.textColor30
    val textColor40 = XTheme.defaultTheme.textColor40
    val textColor50 = XTheme.defaultTheme.textColor50
    val textColor55 = XTheme.defaultTheme.textColor55
    val textColor60 = XTheme.defaultTheme.textColor60
    val textColor70 = XTheme.defaultTheme.textColor70
    val textColor75 = XTheme.defaultTheme.textColor75
    val textColor80 = XTheme.defaultTheme.textColor80
    val textColor85 = XTheme.defaultTheme.textColor85
    val textColor90 = XTheme.defaultTheme.textColor90
    /**
     * articleTextColor and the secondary text family are separate members, not variants of
     * textColor. The secondary family has its own, shorter set of numbered entries.
     */
    val articleTextColor = XTheme.defaultTheme.articleTextColor
    val secondaryTextColor = XTheme.defaultTheme.secondaryTextColor
    val secondaryTextColor10 = XTheme.defaultTheme.secondaryTextColor10
    val secondaryTextColor20 = XTheme.defaultTheme.secondaryTextColor20
    val secondaryTextColor40 = XTheme.defaultTheme.secondaryTextColor40
    val secondaryTextColor50 = XTheme.defaultTheme.secondaryTextColor50
    val secondaryTextColor60 = XTheme.defaultTheme.secondaryTextColor60
    val secondaryTextColor70 = XTheme.defaultTheme.secondaryTextColor70
    val highlightedTextColor = XTheme.defaultTheme.highlightedTextColor
    /**
     * Same pattern as textColor: only mainColor goes through cssColor, while mainColor5 to
     * mainColor80 pass through as they are.
     */
    val mainColor = XTheme.defaultTheme.mainColor.cssColor
    val mainColor5 = XTheme.defaultTheme.mainColor5
    val mainColor7 = XTheme.defaultTheme.mainColor7
    val mainColor10 = XTheme.defaultTheme.mainColor10
    val mainColor15 = XTheme.defaultTheme.mainColor15
    val mainColor20 = XTheme.defaultTheme.mainColor20
    val mainColor25 = XTheme.defaultTheme.mainColor25
    val mainColor30 = XTheme.defaultTheme.mainColor30
    val mainColor35 = XTheme.defaultTheme.mainColor35
    val mainColor40 = XTheme.defaultTheme.mainColor40
    val mainColor50 = XTheme.defaultTheme.mainColor50
    val mainColor55 = XTheme.defaultTheme.mainColor55
    val mainColor60 = XTheme.defaultTheme.mainColor60
    val mainColor80 = XTheme.defaultTheme.mainColor80
    /**
     * The control fill family has numbered entries, and uiControlAccentColor is its only accent
     * member.
     */
    val uiControlFillColor = XTheme.defaultTheme.uiControlFillColor
    val uiControlFillColor10 = XTheme.defaultTheme.uiControlFillColor10
    val uiControlFillColor15 = XTheme.defaultTheme.uiControlFillColor15
    val uiControlFillColor20 = XTheme.defaultTheme.uiControlFillColor20
    val uiControlFillColor40 = XTheme.defaultTheme.uiControlFillColor40
    val uiControlFillColor50 = XTheme.defaultTheme.uiControlFillColor50
    val uiControlFillColor60 = XTheme.defaultTheme.uiControlFillColor60
    val uiControlAccentColor = XTheme.defaultTheme.uiControlAccentColor
    /**
     * Links come in two families, normal and hover, each read separately. linkHoverColor80 is the
     * only numbered hover entry.
     */
    val linkColor = XTheme.defaultTheme.linkColor
    val linkColor20 = XTheme.defaultTheme.linkColor20
    val linkColor30 = XTheme.defaultTheme.linkColor30
    val linkColor35 = XTheme.defaultTheme.linkColor35
    val linkColor40 = XTheme.defaultTheme.linkColor40
    val linkHoverColor = XTheme.defaultTheme.linkHoverColor
    val linkHoverColor80 = XTheme.defaultTheme.linkHoverColor80
    val accentColor = XTheme.defaultTheme.accentColor
    val accentColor40 = XTheme.defaultTheme.accentColor40
    val accentColor60 = XTheme.defaultTheme.accentColor60
    val blueHighlightColor = XTheme.defaultTheme.blueHighlightColor
    /**
     * Error, success and warning each expose a color family, an accent family and a background
     * with one numbered variant. The numbered sets differ per status, so a suffix present for one
     * may be missing for another: errorColor5 exists, but there is no warningColor5.
     */
    val errorColor = XTheme.defaultTheme.errorColor
    val errorColor5 = XTheme.defaultTheme.errorColor5
    val errorColor10 = XTheme.defaultTheme.errorColor10
    val errorColor15 = XTheme.defaultTheme.errorColor15
    val errorColor20 = XTheme.defaultTheme.errorColor20
    val errorColor25 = XTheme.defaultTheme.errorColor25
    val errorColor50 = XTheme.defaultTheme.errorColor50
    val errorColor80 = XTheme.defaultTheme.errorColor80
    val errorAccentColor = XTheme.defaultTheme.errorAccentColor
    val errorAccentColor10 = XTheme.defaultTheme.errorAccentColor10
    val errorAccentColor50 = XTheme.defaultTheme.errorAccentColor50
    val errorBackgroundColor = XTheme.defaultTheme.errorBackgroundColor
    val errorBackgroundColor50 = XTheme.defaultTheme.errorBackgroundColor50
    val successColor = XTheme.defaultTheme.successColor
    val successColor5 = XTheme.defaultTheme.successColor5
    val successColor10 = XTheme.defaultTheme.successColor10
    val successColor15 = XTheme.defaultTheme.successColor15
    val successColor20 = XTheme.defaultTheme.successColor20
    val successColor25 = XTheme.defaultTheme.successColor25
    val successColor50 = XTheme.defaultTheme.successColor50
    val successColor80 = XTheme.defaultTheme.successColor80
    /**
     * The success accent has more numbered entries (10, 20, 50, 60) than the error accent (10, 50)
     * or the warning accent (10).
     */
    val successAccentColor = XTheme.defaultTheme.successAccentColor
    val successAccentColor10 = XTheme.defaultTheme.successAccentColor10
    val successAccentColor20 = XTheme.defaultTheme.successAccentColor20
    val successAccentColor50 = XTheme.defaultTheme.successAccentColor50
    val successAccentColor60 = XTheme.defaultTheme.successAccentColor60
    val successBackgroundColor = XTheme.defaultTheme.successBackgroundColor
    val successBackgroundColor50 = XTheme.defaultTheme.successBackgroundColor50
    val warningColor = XTheme.defaultTheme.warningColor
    val warningColor10 = XTheme.defaultTheme.warningColor10
    val warningColor15 = XTheme.defaultTheme.warningColor15
    val warningColor20 = XTheme.defaultTheme.warningColor20
    val warningColor25 = XTheme.defaultTheme.warningColor25
    val warningColor40 = XTheme.defaultTheme.warningColor40
    val warningColor50 = XTheme.defaultTheme.warningColor50
    val warningColor80 = XTheme.defaultTheme.warningColor80
    val warningAccentColor = XTheme.defaultTheme.warningAccentColor
    val warningAccentColor10 = XTheme.defaultTheme.warningAccentColor10
    val warningBackgroundColor = XTheme.defaultTheme.warningBackgroundColor
    val warningBackgroundColor50 = XTheme.defaultTheme.warningBackgroundColor50
    /**
     * The starred family adds a text color and a background beside its numbered colors. The locked
     * family below has only numbered colors.
     */
    val starredColor = XTheme.defaultTheme.starredColor
    val starredColor5 = XTheme.defaultTheme.starredColor5
    val starredColor10 = XTheme.defaultTheme.starredColor10
    val starredColor15 = XTheme.defaultTheme.starredColor15
    val starredColor20 = XTheme.defaultTheme.starredColor20
    val starredColor25 = XTheme.defaultTheme.starredColor25
    val starredTextColor = XTheme.defaultTheme.starredTextColor
    val starredTextColor60 = XTheme.defaultTheme.starredTextColor60
    val starredBackgroundColor = XTheme.defaultTheme.starredBackgroundColor
    val lockedColor = XTheme.defaultTheme.lockedColor
    val lockedColor10 = XTheme.defaultTheme.lockedColor10
    val lockedColor15 = XTheme.defaultTheme.lockedColor15
    val lockedColor50 = XTheme.defaultTheme.lockedColor50
    val lockedColor80 = XTheme.defaultTheme.lockedColor80
    val inputFontWeight = XTheme.defaultTheme.inputFontWeight
    val inputTextColor = XTheme.defaultTheme.inputTextColor
    val inputBackgroundColor = XTheme.defaultTheme.inputBackgroundColor
    val inputBorderlessBackgroundColor = XTheme.defaultTheme.inputBorderlessBackgroundColor
    val inputPlaceholderColor = XTheme.defaultTheme.inputPlaceholderColor
    val inputPlaceholderFocusedColor = XTheme.defaultTheme.inputPlaceholderFocusedColor
    /**
     * List items have an opaque set (hover, selected, active) and a non-opaque set (hover,
     * selected, hover-selected). The sets name different states, so there is no opaque
     * hover-selected field and no non-opaque active field.
     */
    val listItemHoverOpaqueBackgroundColor = XTheme.defaultTheme.listItemHoverOpaqueBackgroundColor
    val listItemSelectedOpaqueBackgroundColor = XTheme.defaultTheme.listItemSelectedOpaqueBackgroundColor
    val listItemActiveOpaqueBackgroundColor = XTheme.defaultTheme.listItemActiveOpaqueBackgroundColor
    val listItemHoverBackgroundColor = XTheme.defaultTheme.listItemHoverBackgroundColor
    val listItemSelectedBackgroundColor = XTheme.defaultTheme.listItemSelectedBackgroundColor
    val listItemHoverSelectedBackgroundColor = XTheme.defaultTheme.listItemHoverSelectedBackgroundColor
    /**
     * Cell colors are separate from list-item colors even where the state names overlap, such as
     * selected hover.
     */
    val cellContainerSelectedHoverBackgroundColor = XTheme.defaultTheme.cellContainerSelectedHoverBackgroundColor
    val cellContentHoverBackgroundColor = XTheme.defaultTheme.cellContentHoverBackgroundColor
    val cellContentSelectedHoverBackgroundColor = XTheme.defaultTheme.cellContentSelectedHoverBackgroundColor
    val cellContentKeyboardCursorOutlineColor = XTheme.defaultTheme.cellContentKeyboardCursorOutlineColor
    /**
     * Separators come in plain and row forms, each with an accent member: four reads in all.
     */
    val separatorColor = XTheme.defaultTheme.separatorColor
    val separatorAccentColor = XTheme.defaultTheme.separatorAccentColor
    val rowSeparatorColor = XTheme.defaultTheme.rowSeparatorColor
    val rowSeparatorAccentColor = XTheme.defaultTheme.rowSeparatorAccentColor
    val avatarBorderColor = XTheme.defaultTheme.avatarBorderColor
    val popupBorderColor = XTheme.defaultTheme.popupBorderColor
    val bluishBackgroundColor = XTheme.defaultTheme.bluishBackgroundColor
    val bluishBackgroundColor40 = XTheme.defaultTheme.bluishBackgroundColor40
    val bluishBackgroundColor50 = XTheme.defaultTheme.bluishBackgroundColor50
    val bluishBackgroundColor60 = XTheme.defaultTheme.bluishBackgroundColor60
    /**
     * The scrollbar, skeleton and shadow colors are pairs with no numbered variants.
     */
    val scrollbarThumbColor = XTheme.defaultTheme.scrollbarThumbColor
    val scrollbarThumbHoverColor = XTheme.defaultTheme.scrollbarThumbHoverColor
    val skeletonBackgroundColor = XTheme.defaultTheme.skeletonBackgroundColor
    val skeletonBackgroundAccentColor = XTheme.defaultTheme.skeletonBackgroundAccentColor
    val fineShadowColor = XTheme.defaultTheme.fineShadowColor
    val boldShadowColor = XTheme.defaultTheme.boldShadowColor
    /**
     * The badge colors are fifteen plain reads with no numbered variants. A new badge color is
     * reachable through this object only once both the XTheme member and a field here exist.
     */
    val redBadgeColor = XTheme.defaultTheme.redBadgeColor
    val greenBadgeColor = XTheme.defaultTheme.greenBadgeColor
    val orangeBadgeColor = XTheme.defaultTheme.orangeBadgeColor
    val grayBadgeColor = XTheme.defaultTheme.grayBadgeColor
    val mainBadgeColor = XTheme.defaultTheme.mainBadgeColor
    val mintBadgeColor = XTheme.defaultTheme.mintBadgeColor
    val grassBadgeColor = XTheme.defaultTheme.grassBadgeColor
    val tealBadgeColor = XTheme.defaultTheme.tealBadgeColor
    val skyBadgeColor = XTheme.defaultTheme.skyBadgeColor
    val darkblueBadgeColor = XTheme.defaultTheme.darkblueBadgeColor
    val violetBadgeColor = XTheme.defaultTheme.violetBadgeColor
    val plumBadgeColor = XTheme.defaultTheme.plumBadgeColor
    val raspberryBadgeColor = XTheme.defaultTheme.raspberryBadgeColor
    val roseBadgeColor = XTheme.defaultTheme.roseBadgeColor
    val watermelonBadgeColor = XTheme.defaultTheme.watermelonBadgeColor
}
