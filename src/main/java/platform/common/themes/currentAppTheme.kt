package platform.common.themes

import platform.common.themes.appThemes.DefaultTheme

/**
 * Reading each property forces it to evaluate once, the first time this object is accessed. Every
 * value is discarded, so removing a line changes only what gets evaluated at that point, not any
 * stored state.
 */
object currentAppTheme {
    init {
        // This reads the shared instance from AppTheme, so it is the same object as the first
        // entry of AppTheme.themes.
        val t: DefaultTheme = AppTheme.defaultTheme

        // Navigation
        t.navigationBarBackgroundColor
        t.navigationBarBackgroundHighlightColor
        t.navigationBarBorderColor
        t.navigationBarItemColor
        t.navigationBarItemHoverColor
        t.navigationBarItemHighlightColor

        // Sidebar
        t.sidebarBackgroundColor
        t.sidebarBorderColor
        t.sidebarDrawerBorderColor
        t.sidebarTextColor
        t.sidebarSecondaryTextColor
        t.sidebarSeparatorColor
        t.sidebarAccentColor
        t.sidebarShadowColor

        // Sidebar cards
        t.sidebarCardBackgroundColor
        t.sidebarCardHoverBackgroundColor
        t.sidebarCardActiveBackgroundColor
        t.sidebarCardShadowColor
        t.sidebarCardZeroStateTextColor

        // Sidebar states
        t.sidebarHoverBackgroundColor
        t.sidebarActiveBackgroundColor
        t.sidebarVeilColor

        // Toolbar
        t.toolbarIconBackground
        t.toolbarIconHoverBackground
        t.toolbarIconSelectedColor

        // Misc
        t.popupBackgroundColor

        // Video call
        t.videoCallTextColor
        t.videoCallBackgroundColor
        t.videoCallSidebarBackgroundColor
        t.videoCallBorderColor
        t.videoCallHoverColor
    }
}
