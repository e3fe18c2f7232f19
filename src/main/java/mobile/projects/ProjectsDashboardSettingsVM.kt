/*
 * Keeps the projects dashboard's widget order and on/off state in permanent persistence, as a JSON
 * array under a fixed key. reloadDashboardSettings reads the stored entries and drops types
 * missing from the subclass's widgetSettings. It splits them into enabled and disabled lists, puts
 * widgets not yet stored in front, then publishes the lists and sets isLoaded. saveCurrentSettings
 * does nothing until that load has finished; it then writes both lists back and fires the shared
 * settingsChangedSignal. Both run as coroutines on the default dispatcher.
 */
package mobile.projects

import circlet.android.runtime.persistence.AndroidPermanentPersistence
import circlet.android.ui.projects.dashboardSettings.AndroidProjectsDashboardSettingsVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import runtime.defaultDispatcher
import runtime.json.JsonArray
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asObject
import runtime.json.getBooleanOrNull
import runtime.json.getElement
import runtime.json.getStringOrNull
import runtime.json.jsonBuilder
import runtime.json.toElements
import runtime.persistence.Persistence
import runtime.reactive.PropertyImpl

abstract class ProjectsDashboardSettingsVM(override val lifetime: Lifetime, persistence: AndroidPermanentPersistence) :
    Lifetimed {
    data class WidgetSetting(val type: WidgetType, val enabled: Boolean)
    data class StoredDashboardSettings(val settings: List<WidgetSetting>)

    enum class WidgetType(val label: String) {
        ISSUES("Issues"),
        DOCUMENTS("Documents"),
        REPOSITORIES("Repositories"),
        CODE_REVIEWS("Code Reviews"),
        ISSUES_SAVED_SEARCHES("Issue Views"),
        BOARDS("Issue boards"),
    }

    private val persistence: Persistence = persistence

    val activeWidgets: PropertyImpl<List<WidgetType>> = PropertyImpl(listOf())
    val enabledWidgets: PropertyImpl<List<WidgetType>> = PropertyImpl(listOf())
    val disabledWidgets: PropertyImpl<List<WidgetType>> = PropertyImpl(listOf())
    val isLoaded: PropertyImpl<Boolean> = PropertyImpl(false)

    /**
     * Widgets offered with their default enabled state; stored types outside this list are ignored
     * on load, and it is used as a whole when loading fails.
     */
    abstract val widgetSettings: ArrayList<WidgetSetting>

    fun saveCurrentSettings() {
        // Saving before the first load would overwrite stored settings with the empty initial
        // lists.
        if (!isLoaded.value) {
            return
        }
        launchWithLifetime(lifetime, defaultDispatcher) {
            val enabled = enabledWidgets.value.map { WidgetSetting(it, true) }
            val disabled = disabledWidgets.value.map { WidgetSetting(it, false) }
            // Each group keeps its own order; reload separates them again by the enabled flag, so
            // disabled-first ordering does not affect the result.
            val settings = disabled + enabled
            try {
                storeSettings(StoredDashboardSettings(settings))
            } catch (t: Throwable) {
                logger.error(DashboardSettingsError("Unable to store dashboard settings", t))
            }
            // Fired even when storing failed, since the catch only logs.
            settingsChangedSignal.fire(Unit)
        }
    }

    fun reloadDashboardSettings() {
        launchWithLifetime((this as AndroidProjectsDashboardSettingsVM).vmLifetime, defaultDispatcher) {
            val loadedSettings = try {
                val knownSettings = loadStoredSettings().settings
                val widgetSettingsTypes = widgetSettings.map { it.type }.toSet()
                knownSettings.filter { widgetSettingsTypes.contains(it.type) }
            } catch (t: Throwable) {
                logger.error(t)
                // Every default then counts as already stored, so appendedSettings below ends up
                // empty.
                widgetSettings.toMutableList()
            }

            val enabledWidgets = loadedSettings.filter { it.enabled }.map { it.type }.toMutableList()
            val disabledWidgets = loadedSettings.filter { !it.enabled }.map { it.type }.toMutableList()

            // Widgets that are not in the stored settings yet go in front of the stored ones
            val appendedSettings = widgetSettings.toMutableList().apply {
                // Example: stored [ISSUES enabled] and widgetSettings [ISSUES, BOARDS both
                // enabled] leave appended [BOARDS], so enabled becomes [BOARDS, ISSUES].
                removeAll { enabledWidgets.contains(it.type) || disabledWidgets.contains(it.type) }
            }

            enabledWidgets.addAll(0, appendedSettings.filter { it.enabled }.map { it.type })
            disabledWidgets.addAll(0, appendedSettings.filter { !it.enabled }.map { it.type })

            this@ProjectsDashboardSettingsVM.enabledWidgets.value = enabledWidgets
            this@ProjectsDashboardSettingsVM.disabledWidgets.value = disabledWidgets
            // Holds only the enabled widgets that were new to storage, not all enabled ones; in
            // the example above that is [BOARDS].
            activeWidgets.value = appendedSettings.filter { it.enabled }.map { it.type }
            isLoaded.value = true
        }
    }

    private suspend fun storeSettings(settings: StoredDashboardSettings) {
        val json = jsonBuilder {
            putArray(widgetsKey) {
                settings.settings.forEach { widgetSettings ->
                    addObject {
                        put("type", widgetSettings.type.name)
                        // This builder takes the value before the key.
                        putBoolean(widgetSettings.enabled, "enabled")
                    }
                }
            }
        }
        persistence.putJson(storageKey, JsonObjectWrapper(json))
    }

    private suspend fun loadStoredSettings(): StoredDashboardSettings {
        // With nothing stored, every widgetSettings entry is treated as new on reload.
        val json = persistence.getJson(storageKey) ?: return StoredDashboardSettings(listOf())
        // A missing widgets array yields an empty settings list below.
        val settingsArray = (json as JsonObject).getElement(widgetsKey) as JsonArray?
        return StoredDashboardSettings(
            settings = settingsArray?.toElements()?.mapNotNull {
                try {
                    val widget = it.asObject()
                    // A missing or unknown type name makes valueOf throw, so that entry is logged
                    // and skipped; a missing enabled flag counts as true.
                    WidgetSetting(
                        type = WidgetType.valueOf(widget.getStringOrNull("type") ?: ""),
                        enabled = widget.getBooleanOrNull("enabled") ?: true,
                    )
                } catch (error: Throwable) {
                    logger.error(DashboardSettingsError("Unable to parse WidgetSetting from '$it'", error))
                    null
                }
            } ?: listOf()
        )
    }

    companion object : KLogging() {
        const val storageKey: String = "dashboard_settings"
        const val widgetsKey: String = "widgets"

        /**
         * Returns the same list instance when the type is absent, otherwise a copy with its first
         * occurrence removed.
         */
        fun withoutType(list: List<WidgetType>, type: WidgetType): List<WidgetType> {
            if (list.contains(type).not()) {
                return list
            }
            return list.toMutableList().apply {
                remove(type)
            }
        }
    }


    /**
     * Wraps the underlying failure with a message for the logger.
     */
    class DashboardSettingsError(message: String, cause: Throwable) : Throwable(message, cause)
}
