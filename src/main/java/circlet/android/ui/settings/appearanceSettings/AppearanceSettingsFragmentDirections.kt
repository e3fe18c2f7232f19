/*
 * Empty holder: the private constructor blocks instances, and the companion object has no members.
 */
package circlet.android.ui.settings.appearanceSettings

class AppearanceSettingsFragmentDirections private constructor() {
    companion object
}
