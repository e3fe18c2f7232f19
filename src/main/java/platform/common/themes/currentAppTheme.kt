/*
 * Object whose initializer reads a fixed set of color properties from the shared AppTheme default
 * theme. The reads are grouped by UI area, and none of the results are kept.
 */
package platform.common.themes

import platform.common.themes.appThemes.DefaultTheme

/**
 * The init block runs once, when the object is first accessed, so the reads happen at that moment.
 */
object currentAppTheme {
    init {
        // Uses the shared instance from AppTheme, so reading it first initializes AppTheme's
        // companion and its theme list.
        val t: DefaultTheme = AppTheme.defaultTheme

        // Navigation
        t.navigationBarBackgroundColorProperty
        // Each statement only reads a property; any effect comes from that property's own getter
        // or initialization.
        t.navigationBarBackgroundHighlightColorProperty
        t.navigationBarBorderColorProperty
        t.navigationBarItemColorProperty
        t.navigationBarItemHoverColorProperty
        t.navigationBarItemHighlightColorProperty

        // Sidebar
        t.sidebarBackgroundColorProperty
        t.sidebarBorderColorProperty
        t.sidebarDrawerBorderColorProperty
        t.sidebarTextColorProperty
        t.sidebarSecondaryTextColorProperty
        t.sidebarSeparatorColorProperty
        t.sidebarAccentColorProperty
        t.sidebarShadowColorProperty

        // Sidebar cards
        t.sidebarCardBackgroundColorProperty
        t.sidebarCardHoverBackgroundColorProperty
        t.sidebarCardActiveBackgroundColorProperty
        t.sidebarCardShadowColorProperty
        t.sidebarCardZeroStateTextColorProperty

        // Sidebar states
        t.sidebarHoverBackgroundColorProperty
        t.sidebarActiveBackgroundColorProperty
        t.sidebarVeilColorProperty

        // Toolbar
        t.toolbarIconBackgroundProperty
        t.toolbarIconHoverBackgroundProperty
        t.toolbarIconSelectedColorProperty

        // Misc
        t.popupBackgroundColorProperty

        // Video call
        t.videoCallTextColorProperty
        t.videoCallBackgroundColorProperty
        t.videoCallSidebarBackgroundColorProperty
        t.videoCallBorderColorProperty
        t.videoCallHoverColorProperty
    }
}
