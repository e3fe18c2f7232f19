/*
 * Renders a map entry as a quoted key, a colon and the value. A SettingGeneric is unwrapped to its
 * inner value, and it is printed whole when that value is null.
 */
package circlet.settings

import circlet.client.api.SettingGeneric

internal class SettingDefaultEntryFormatter : (Map.Entry<*, *>) -> String {

    override fun invoke(entry: Map.Entry<*, *>): String {
        val (key, value: Any?) = entry

        val realValue = when (value) {
            is SettingGeneric<*> -> value.value ?: value
            else -> value
        }

        return "\"$key\": $realValue"
    }
}
