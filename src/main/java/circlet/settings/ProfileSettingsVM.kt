/*
 * Declares profile settings access keyed by SettingField: typed reads, suspending writes, and a
 * mutable property per field, optionally built with a VMBase preset.
 */
package circlet.settings

import circlet.client.api.SettingField
import runtime.reactive.MutableProperty
import runtime.reactive.VMBase

interface ProfileSettingsVM {
    fun settingProperty(settingField: SettingField<*>): MutableProperty<*>

    fun <T> SettingField<T>.value(): T

    suspend fun <T : Any?> SettingField<T>.set(value: T)

    fun mutablePropertyFor(settingField: SettingField<*>, preset: VMBase?): MutableProperty<*>
}
