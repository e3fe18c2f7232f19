/*
 * Builds one shared Navigation settings descriptor in the companion, declaring an integer
 * toolbarPosition field given 0 and two booleans that start false.
 */
package circlet.client.api

import circlet.platform.api.navigation.NavigationToolbarPosition

class NavigationProfileSettings : SettingsDescriptor("Navigation") {
    companion object {
        val descriptor = NavigationProfileSettings().apply {
            // makes sure the toolbar position enum is initialized
            NavigationToolbarPosition.values()
            intField(0, "toolbarPosition")
            booleanField("dismissedProjectPlaceholder", false)
            booleanField("onboardingVideoSkipped", false)
        }
    }
}
