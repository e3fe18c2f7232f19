/*
 * ProjectTeamRole.Admin writes no keys at all; the annotation only silences the unused-parameter
 * warnings.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectTeamRole
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeProjectTeamRoleAdmin(value: ProjectTeamRole.Admin, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
