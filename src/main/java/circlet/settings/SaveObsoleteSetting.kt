/*
 * Sends a setting through the notification-settings API when its value maps to an obsolete setting
 * type. Int, boolean and skin-tone DTOs are rewrapped with the field's selector, and other values
 * pass through unchanged.
 */
package circlet.settings

import circlet.client.api.ASkinTone
import circlet.client.api.BooleanSettingDTO
import circlet.client.api.IntSettingDTO
import circlet.client.api.ObsoleteSetting
import circlet.client.api.SBoolean
import circlet.client.api.SInt
import circlet.client.api.SettingField
import circlet.client.api.SettingGeneric
import circlet.client.api.SkinToneSettingDTO
import circlet.client.api.impl.toNotificationSettings

internal suspend fun saveObsoleteSetting(
        impl: ProfileSettingsVMImpl,
        field: SettingField<Any?>,
        processedValue: SettingGeneric<Any?>
) {
    val typeAwareValue = when (processedValue) {
        is IntSettingDTO -> SInt(field.selector, processedValue.value)
        is BooleanSettingDTO -> SBoolean(field.selector, processedValue.value)
        is SkinToneSettingDTO -> ASkinTone(field.selector, processedValue.value)
        else -> processedValue
    }

    // Values that are not ObsoleteSetting after conversion are not sent, and the update targets
    // the current user's username.
    if (typeAwareValue is ObsoleteSetting) {
        if (logger.isDebugEnabled)
            logger.debug("Using obsolete setting update ${field.selector}=${processedValue.value}")

        toNotificationSettings(impl.client.api).updateSetting(impl.workspace.me.value.username, typeAwareValue)
    }
}
