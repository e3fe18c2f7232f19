/*
 * Declares the preferences event group, with one singleton event per user preference change. Each
 * event extends MetricsEvent directly with this group, so none of them has an isNavigationV2
 * column. String columns limit their values with constantEnumerationPattern, built from fixed
 * literals or, for the first day of week, from java.time.DayOfWeek. The two ligature events each
 * carry a single enabled flag.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import java.time.DayOfWeek

object PreferencesEvents : MetricsEventGroup(
    "preferences",
    "Events related to user preferences"
) {
    object AppThemeChanged : MetricsEvent(
        group = PreferencesEvents,
        name = "app-theme-changed",
        description = "App theme changed"
    ) {
        /**
         * Three literal theme names, listed with the exact casing the pattern holds.
         */
        val state by stringColumnWithPattern(
            name = "state",
            description = "App theme",
            pattern = constantEnumerationPattern("Black", "Blue", "White")
        )
    }

    object DarkThemeChanged : MetricsEvent(
        group = PreferencesEvents,
        name = "dark-theme-changed",
        description = "Dark theme changed"
    ) {
        val state by stringColumnWithPattern(
            name = "state",
            description = "Dark theme",
            pattern = constantEnumerationPattern(
                "Auto",
                "Enabled",
                "Disabled"
            )
        )
    }

    object DefaultDocumentTypeChanged : MetricsEvent(
        group = PreferencesEvents,
        name = "default-document-type-changed",
        description = "Default document type changed"
    ) {
        /**
         * The values are listed exactly as written, with lowercase "rich text" beside capitalized
         * "Markdown".
         */
        val documentType by stringColumnWithPattern(
            name = "documentType",
            description = "Document type",
            pattern = constantEnumerationPattern("rich text", "Markdown")
        )
    }

    object FirstDayOfWeekChanged : MetricsEvent(
        group = PreferencesEvents,
        name = "first-day-of-week-changed",
        description = "First day of week changed"
    ) {
        /**
         * DayOfWeek.name gives the seven upper-case constants MONDAY through SUNDAY, in that
         * order, not localized display names.
         */
        val firstDayOfWeek by stringColumnWithPattern(
            name = "firstDayOfWeek",
            description = "First day of week",
            pattern = constantEnumerationPattern(*DayOfWeek.values().map { it.name }.toTypedArray())
        )
    }

    object FontLigaturesInCodeSnippetsChanged : MetricsEvent(
        group = PreferencesEvents,
        name = "font-ligatures-in-code-snippets-changed",
        description = "Font ligatures in code snippets changed"
    ) {
        /**
         * This column has the same shape as the one in FontLigaturesInRegularTextChanged. The two
         * events differ only in name and description.
         */
        val enabled by booleanColumn(
            name = "enabled",
            description = "Enabled"
        )
    }

    object FontLigaturesInRegularTextChanged : MetricsEvent(
        group = PreferencesEvents,
        name = "font-ligatures-in-regular-text-changed",
        description = "Font ligatures in regular text changed"
    ) {
        val enabled by booleanColumn(
            name = "enabled",
            description = "Enabled"
        )
    }
}
