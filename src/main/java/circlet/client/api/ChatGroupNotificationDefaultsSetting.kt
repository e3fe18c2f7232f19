/*
 * Wraps ChatGroupNotificationDefaults as the value of a SettingGeneric, and compares by that value
 * as a data class.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class ChatGroupNotificationDefaultsSetting(override val value: ChatGroupNotificationDefaults) : SettingGeneric<ChatGroupNotificationDefaults>
