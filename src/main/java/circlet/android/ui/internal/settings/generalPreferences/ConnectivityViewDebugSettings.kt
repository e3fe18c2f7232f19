/*
 * Debug choices: default, forced loading, forced offline, or changing modes.
 */
package circlet.android.ui.internal.settings.generalPreferences

enum class ConnectivityViewDebugSettings {
    DEFAULT,
    SHOW_LOADING,
    SHOW_OFFLINE,
    CHANGE_MODES,
}
