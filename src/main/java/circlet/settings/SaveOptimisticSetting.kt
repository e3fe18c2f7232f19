/*
 * Stores the processed value for the current profile under the field's selector through the
 * settings API.
 */
package circlet.settings

import circlet.client.api.ProfileIdentifier
import circlet.client.api.SettingField
import circlet.client.api.SettingGeneric
import circlet.client.api.impl.createSettings

internal suspend fun saveOptimisticSetting(
    impl: ProfileSettingsVMImpl,
    field: SettingField<Any?>,
    processedValue: SettingGeneric<Any?>
) {
    createSettings(impl.client.api).setSetting(ProfileIdentifier.Me, field.selector, processedValue)
}
