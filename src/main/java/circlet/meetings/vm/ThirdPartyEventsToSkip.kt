/*
 * Returns the settings keys whose value is exactly the string "false".
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetimed

internal fun Lifetimed.thirdPartyEventsToSkip(settings: MutableMap<String, String>): List<String> {
    return settings.keys.mapNotNull { if (settings[it] == "false") it else null }.toList()
}
