/*
 * Turns a createRole JSON response into a RoleDTO through parseRecord, using the record name
 * "RoleDTO".
 */
package circlet.client.api.impl

import circlet.client.api.RoleDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun createRoleResultParser(__it: JsonElement, context: CallContext): RoleDTO = parseRecord<RoleDTO>(__it, context, "RoleDTO")
