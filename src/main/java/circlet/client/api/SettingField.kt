/*
 * Ties a setting selector to its default setting and to a function that wraps a raw value as a
 * setting.
 */
package circlet.client.api

class SettingField<T>(
    val selector: String,
    val default: SettingGeneric<T>,
    val packValue: (T) -> SettingGeneric<T>
)
