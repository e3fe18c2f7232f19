/*
 * A setting whose value is a CreateIssueDefaults; as a data class, two settings compare equal by
 * that value.
 */
package circlet.planning

import circlet.client.api.SettingGeneric
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class CreateIssueDefaultsSetting(override val value: CreateIssueDefaults) : SettingGeneric<CreateIssueDefaults>
