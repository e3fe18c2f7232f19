/*
 * Empty holder: the private constructor prevents instances, and the companion object has no
 * members.
 */
package circlet.android.ui.settings.generalPreferences

class PreferencesFragmentDirections private constructor() {
    companion object
}
