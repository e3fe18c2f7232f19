/*
 * Defines a shared logger for profile settings and the set of selectors for three chat settings
 * taken from ChatSettings.
 */
package circlet.settings

import circlet.client.api.ChatSettings
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val profileLogger: KLogger = KLoggers.createLoggerFromName { "ProfileSettingsVM" }

val chatSettingNames: Set<String> = setOf(
    ChatSettings.sendOnEnter.selector,
    ChatSettings.linkPasteOverText.selector,
    ChatSettings.dimMutedContacts.selector
)
