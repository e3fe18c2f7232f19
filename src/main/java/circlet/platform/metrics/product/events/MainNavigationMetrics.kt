/*
 * Declares the product-metrics events for the main navigation UI, each as a singleton object
 * nested in the MainNavigationMetrics group. Most events extend the shared
 * MainNavigationMetricsEvent base, which binds them to this group and gives each one an
 * isNavigationV2 column. A few events extend MetricsEvent directly and so carry no such column.
 * Columns are declared as delegated properties. String columns limit their values with
 * constantEnumerationPattern, built either from fixed literals or from the values of enums such as
 * MainNavigationItem, NavigationMenu, ElectronActions and ActionIds. The sidebar item values come
 * from top-level lists in the MainNavigationMetricsKt file.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.addProjectIdColumn
import platform.common.ActionIds
import platform.common.Availability
import platform.common.ElectronActions
import platform.common.MainNavigationItem
import platform.common.NavigationMenu

/**
 * Event group "main-navigation"; every nested event passes this object as its group, so these
 * events are reported under that group name.
 */
object MainNavigationMetrics : MetricsEventGroup(
    "main-navigation",
    "Product metrics for the main navigation"
) {
    /**
     * Base for most events here. It fixes the group to MainNavigationMetrics, so each subclass
     * only supplies a name and description, and it adds the isNavigationV2 column shared by all of
     * them.
     */
    abstract class MainNavigationMetricsEvent(
        name: String,
        description: String
    ) : MetricsEvent(
        group = MainNavigationMetrics,
        name = name,
        description = description
    ) {
        /**
         * Declared once in the base, so every subclass gets this column, with a defaultValue of
         * false. Events that extend MetricsEvent directly do not have it.
         */
        val isNavigationV2 by booleanColumn("isNavigationV2", "Whether this event about single-project navigation", true, defaultValue = false)
    }

    object ActivateItemsOnNavBar : MainNavigationMetricsEvent(
        "activate-items-on-nav-bar",
        "Activate items on the nav bar (Chats, To-Do List, Blogs, etc.)"
    ) {
        /**
         * The allowed values are the title of every MainNavigationItem, in enum declaration order,
         * spread into the vararg. Adding an enum entry extends this pattern without any change in
         * this file.
         */
        val item by stringColumnWithPattern(
            name = "item",
            description = "Selected item",
            pattern = constantEnumerationPattern(
                *MainNavigationItem.values()
                    .map { it.title }
                    .toTypedArray()
            )
        )

        val isHidden by booleanColumn("isHidden", "Whether the item is hidden under mystery meat menu", true)

        val usedToolbarHotkey by booleanColumn("usedToolbarHotkey", "Whether a user navigated using a hotkey like Cmd+(Option)+<Num>", true)
    }

    object ActivatePersonalSidebar : MainNavigationMetricsEvent(
        "activate-personal-sidebar",
        "Activate personal sidebar/menu by clicking the avatar"
    )

    /**
     * Carries the same isHidden and usedToolbarHotkey columns as ActivateItemsOnNavBar, plus a
     * project id column in place of the item column.
     */
    object ActivateProjectSidebar : MainNavigationMetricsEvent(
        "activate-project-sidebar",
        "Activate project sidebar by clicking one of the project icons"
    ) {
        /**
         * Init blocks and property initializers run in declaration order. So addProjectIdColumn is
         * called before the isHidden and usedToolbarHotkey delegates below are created.
         */
        init {
            addProjectIdColumn()
        }

        val isHidden by booleanColumn("isHidden", "Whether the item is hidden under mystery meat menu", true)

        val usedToolbarHotkey by booleanColumn("usedToolbarHotkey", "Whether a user navigated using a hotkey like Cmd+(Option)+<Num>", true)
    }

    /**
     * Extends MetricsEvent directly rather than MainNavigationMetricsEvent. It therefore repeats
     * the group argument and has no isNavigationV2 column.
     */
    object AddProjectFromPlaceholder : MetricsEvent(
        group = MainNavigationMetrics,
        name = "add-project-from-placeholder",
        description = "Add project from placeholder (Limbo)"
    ) {
        /**
         * The source column below is typed by this enum through Source::class, so these two
         * entries are the places it can name.
         */
        enum class Source {
            FIRST_LEVEL_CARD,
            DIALOG
        }

        val source by enumColumn("source", "An exact place in UI from which the project were added", Source::class)
    }

    object ChangeAvailability : MainNavigationMetricsEvent(
        "change-availability",
        "Change availability via the user status menu"
    ) {
        /**
         * Allowed states are the label of each Availability value, not its enum constant name.
         */
        val state by stringColumnWithPattern(
            name = "state",
            description = "Availability state",
            pattern = constantEnumerationPattern(
                *Availability.values()
                    .map { it.label }
                    .toTypedArray()
            )
        )
    }

    object ChangeOrganizationLogo : MainNavigationMetricsEvent(
        "change-organization-logo",
        "Change organization logo"
    ) {
        /**
         * Only two literal sources are listed. Nothing derives this list, so a new trigger point
         * has to be added here by hand.
         */
        val from by stringColumnWithPattern(
            name = "from",
            description = "Where the action was triggered from",
            pattern = constantEnumerationPattern(
                "Onboarding",
                "Administration"
            )
        )
    }

    /**
     * Another direct MetricsEvent without the isNavigationV2 column.
     */
    object CloseWhatsNewNavigationVideo : MetricsEvent(
        group = MainNavigationMetrics,
        name = "close-whats-new-navigation-video",
        description = "Close Whats new in Navigation V2 video"
    ) {
        /**
         * A plain int column. No range such as 0 to 100 is enforced by this declaration.
         */
        val seenPercent by intColumn(
            name = "seen-percent",
            description = "How many percent user watched before closing"
        )

        val firstOpening by booleanColumn(
            name = "first-opening",
            description = "Whether it's a first opening or user returned to the video later"
        )
    }

    /**
     * Reported under the name "dismiss-bottom-menu". Its menu column is built the same way as
     * those of OpenMenu and UseMenu, so all three list the same NavigationMenu titles.
     */
    object DismissMenu : MainNavigationMetricsEvent(
        "dismiss-bottom-menu",
        "Dismiss one of the bottom menus"
    ) {
        val menu by stringColumnWithPattern(
            name = "menu",
            description = "Menu used",
            pattern = constantEnumerationPattern(
                *NavigationMenu.values()
                    .map { it.title }
                    .toTypedArray()
            )
        )
    }

    object DismissProjectPlaceholder : MetricsEvent(
        group = MainNavigationMetrics,
        name = "dismiss-project-placeholder",
        description = "Dismiss project placeholder (Limbo)"
    )

    object DownloadApp : MainNavigationMetricsEvent(
        "download-app",
        "Download app"
    ) {
        /**
         * A fixed list of twelve app labels. Six of them begin with "Automation worker" and differ
         * only in their parenthesized packaging.
         */
        val app by stringColumnWithPattern(
            name = "app",
            description = "App type",
            pattern = constantEnumerationPattern(
                "Android",
                "macOS",
                "Windows",
                "Linux",
                "IDE",
                "iOS",
                "Automation worker",
                "Automation worker (Docker image)",
                "Automation worker (Linux, ZIP)",
                "Automation worker (Alpine, ZIP)",
                "Automation worker (macOS, ZIP)",
                "Automation worker (Windows, ZIP)"
            )
        )
    }

    object EditReason : MainNavigationMetricsEvent(
        "edit-reason",
        "Change absence reason"
    )

    object InteractWithSidebarCard : MainNavigationMetricsEvent(
        "interact-with-sidebar-card",
        "Interact with a sidebar card"
    )

    object NavigateToProjectViaCustomizationBar : MainNavigationMetricsEvent(
        "navigate-to-project-via-customization-bar",
        "Navigate to a project via the customization bar"
    )

    object NavigateViaCustomizationBar : MainNavigationMetricsEvent(
        "navigate-via-customization-bar",
        "Navigate via the customization bar"
    )

    object NavigationV2PromoAccept : MainNavigationMetricsEvent(
        "navigation-v2-promo-accept",
        "Accept SPN Promo"
    )

    object NavigationV2PromoDismiss : MainNavigationMetricsEvent(
        "navigation-v2-promo-dismiss",
        "Dismiss SPN Promo"
    )

    /**
     * Unlike ToggleNavigationForProfile, this event extends the base class, so it records
     * isNavigationV2 alongside its enabled column.
     */
    object NavigationV2SettingChange : MainNavigationMetricsEvent(
        "navigation-v2-setting-change",
        "Change SPN from settings"
    ) {
        val enabled by booleanColumn("enabled", "Whether SPN is enabled")
    }

    object OpenMenu : MainNavigationMetricsEvent(
        "open-bottom-menu",
        "Open one of the bottom menus"
    ) {
        val menu by stringColumnWithPattern(
            name = "menu",
            description = "Menu used",
            pattern = constantEnumerationPattern(
                *NavigationMenu.values()
                    .map { it.title }
                    .toTypedArray()
            )
        )
    }

    object OpenNavigationCustomization : MainNavigationMetricsEvent(
        "open-customization-bar",
        "Open navigation customization"
    )

    object OpenUserStatusMenu : MainNavigationMetricsEvent(
        "open-user-status-menu",
        "Open the user status menu"
    )

    /**
     * A direct MetricsEvent, like DismissProjectPlaceholder. Together with
     * AddProjectFromPlaceholder, the placeholder events all lack isNavigationV2.
     */
    object ProjectPlaceholderShown : MetricsEvent(
        group = MainNavigationMetrics,
        name = "project-placeholder-shown",
        description = "Project placeholder (Limbo) is shown to a user"
    )

    object ReorderItemsInCustomizationBar : MainNavigationMetricsEvent(
        "reorder-items-in-customization-bar",
        "Reorder items in the customization bar"
    )

    object ResetCustomization : MainNavigationMetricsEvent(
        "reset-customization",
        "Use the 'reset to default' action in the customization bar"
    )

    object SelectSidebarItem : MainNavigationMetricsEvent(
        "select-sidebar-item",
        "Click an item in the sidebar"
    ) {
        /**
         * Both sidebar lists are joined with the project list first, and distinct keeps the first
         * occurrence of each title. The 16 project titles and 13 personal titles share 6, such as
         * Dashboard and Tables, which leaves 23 allowed values. The lists are top-level properties
         * of MainNavigationMetricsKt, so they are initialized when that class loads, before this
         * pattern reads them.
         */
        val item by stringColumnWithPattern(
            name = "item",
            description = "Item selected",
            pattern = constantEnumerationPattern(
                *(projectSidebarItems + personalSidebarItems).distinct().toTypedArray()
            )
        )
    }

    object ToggleItemInCustomizationBar : MainNavigationMetricsEvent(
        "toggle-item-in-customization-bar",
        "Toggle item visibility in the customization bar"
    )

    /**
     * Reported as "toggle-navigation". Because it extends MetricsEvent directly, it has an enabled
     * column but no isNavigationV2 column.
     */
    object ToggleNavigationForProfile : MetricsEvent(
        group = MainNavigationMetrics,
        name = "toggle-navigation",
        description = "Toggle navigation"
    ) {
        val enabled by booleanColumn(
            name = "enabled",
            description = "Whether a user enabled the navigation V2"
        )
    }

    object UseElectronActions : MainNavigationMetricsEvent(
        "use-electron-actions",
        "Electron: use Back/Forward/etc. actions"
    ) {
        /**
         * Allowed actions are the label of each ElectronActions value.
         */
        val action by stringColumnWithPattern(
            name = "action",
            description = "Action used",
            pattern = constantEnumerationPattern(
                *ElectronActions.values()
                    .map { it.label }
                    .toTypedArray()
            )
        )
    }

    object UseHelpMenu : MainNavigationMetricsEvent(
        "use-help-menu",
        "Select an item in the 'Help' menu"
    ) {

        /**
         * Fixed labels for the Help menu items. Unlike the enum-backed columns, this list has to
         * be kept in step by hand.
         */
        val item by stringColumnWithPattern(
            name = "item",
            description = "Item selected",
            pattern = constantEnumerationPattern(
                "Space documentation",
                "Send feedback",
                "View keyboard shortcuts",
                "Clear cached data"
            )
        )
    }

    object UseMenu : MainNavigationMetricsEvent(
        "use-bottom-menu",
        "Select an item in one of the bottom menus"
    ) {
        val menu by stringColumnWithPattern(
            name = "menu",
            description = "Menu used",
            pattern = constantEnumerationPattern(
                *NavigationMenu.values()
                    .map { it.title }
                    .toTypedArray()
            )
        )
    }

    object UseSidebarPlusAction : MainNavigationMetricsEvent(
        "use-sidebar-plus-action",
        "Use the 'plus' action of a sidebar item"
    ) {
        /**
         * Uses each ActionIds key rather than a title or label, so the listed values follow
         * ActionIds.key.
         */
        val action by stringColumnWithPattern(
            name = "action",
            description = "Action invoked",
            pattern = constantEnumerationPattern(
                *ActionIds.values()
                    .map { it.key }
                    .toTypedArray()
            )
        )
    }
}
