/*
 * Groups tutorial spotlight ids by screen. Each group derives a letters-only prefix from its own
 * name through hashToLetters. Each property is delegated to that prefix string, whose getValue
 * appends the property name, so the id is built on every read and never stored.
 */
package platform.common

object TutorialSpotlights {

    object Teams {
        private val prefix = hashToLetters("Teams")
        /**
         * For example, buildingBlocks reads as the Teams prefix followed by "buildingBlocks", so
         * renaming a property changes its id.
         */
        val buildingBlocks by prefix
        val people by prefix
        val collaboration by prefix
        val targeting by prefix
        val permissions by prefix
    }

    object PersonalizeYourSpace {
        private val prefix = hashToLetters("PersonalizeYourSpace")
        val profile by prefix
        val team by prefix
        val workspace by prefix
        val subscriptions by prefix
    }

    object SetupYourSpaceOrganization {
        private val prefix = hashToLetters("SetupYourSpaceOrganization")
        val administration by prefix
        val brandAssets by prefix
        val teams by prefix
        val locations by prefix
        val positions by prefix
        val access by prefix
        val extend by prefix
    }

    object SingleProjectNavigation {
        private val prefix = hashToLetters("SingleProjectNavigation")
        val personalSection by prefix
        val quickActions by prefix
        val projectFeatures by prefix
        val projectPanelCustomization by prefix
        val mainNavigation by prefix
        val customizeNavigation by prefix
    }

    object ProjectForAdmins {
        private val prefix = hashToLetters("ProjectForAdmins")
        val issues by prefix
        val settings by prefix
        val repos by prefix
    }

    object ProjectForUsers {
        private val prefix = hashToLetters("ProjectForUsers")
        /**
         * Shares the name issues with ProjectForAdmins, so the two ids differ only through their
         * group prefixes.
         */
        val issues by prefix
    }
}
