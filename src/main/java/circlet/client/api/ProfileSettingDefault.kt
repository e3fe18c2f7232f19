/*
 * Serializable pairing of a setting name with its default Setting value.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileSettingDefault(val setting: String, val `default`: Setting)
