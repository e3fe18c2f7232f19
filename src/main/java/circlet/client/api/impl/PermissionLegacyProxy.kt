/*
 * Turns each PermissionLegacy operation into a remote call on the injected ApiService. Every
 * method first builds a JSON parameter object with jsonObject, storing its arguments under keys
 * spelled like the Kotlin parameters. Inside service.execute it then passes the service name, the
 * operation name, those parameters and the flag true. Methods that return data use callNotNull
 * with a parser lambda that turns the JSON reply and its context into the declared return type.
 * addTeamAdmin and removeTeamAdmin use call and return nothing, and since the service is the only
 * state, calls need no fixed order.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Role
import circlet.client.api.PermissionLegacy
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObject

/**
 * Client-side proxy that sends each PermissionLegacy call to the "PermissionLegacy" service.
 */
class PermissionLegacyProxy(private val service: ApiService) : PermissionLegacy {
    /**
     * Takes no arguments, so the parameter object stays empty; getGlobalCustomRoles has the same
     * shape and differs only in the operation name it sends.
     */
    override suspend fun getGlobalPredefinedRoles(): Array<DTO_Role> {
        val result = service.execute {
            val parameters = jsonObject { _, _ -> }

            service.callNotNull("PermissionLegacy", "getGlobalPredefinedRoles", parameters, true) { it, ctx -> parseRoles(it, ctx) }
        }
        return result
    }

    /**
     * The project is named only by the string projectId, and the reply goes through the same
     * parseRoles used by the global role queries.
     */
    override suspend fun getProjectPredefinedRoles(projectId: String): Array<DTO_Role> {
        val result = service.execute {
            val parameters = jsonObject { it, ctx ->
                ctx.putString("projectId", projectId)
            }

            service.callNotNull("PermissionLegacy", "getProjectPredefinedRoles", parameters, true) { it, ctx -> parseRoles(it, ctx) }
        }
        return result
    }

    override suspend fun getGlobalCustomRoles(): Array<DTO_Role> {
        val result = service.execute {
            val parameters = jsonObject { _, _ -> }

            service.callNotNull("PermissionLegacy", "getGlobalCustomRoles", parameters, true) { it, ctx -> parseRoles(it, ctx) }
        }
        return result
    }

    override suspend fun getProjectCustomRoles(projectId: String): Array<DTO_Role> {
        val result = service.execute {
            val parameters = jsonObject { it, ctx ->
                ctx.putString("projectId", projectId)
            }

            service.callNotNull("PermissionLegacy", "getProjectCustomRoles", parameters, true) { it, ctx -> parseRoles(it, ctx) }
        }
        return result
    }

    /**
     * The reply is parsed by parseRolesWithReasons into triples of a reference, a string and an
     * array of references.
     */
    override suspend fun getGlobalRolesWithReasons(profileId: String): Array<Triple<Ref<*>, String, Array<Ref<*>>>> {
        val result = service.execute {
            val parameters = jsonObject { it, ctx ->
                ctx.putString("profileId", profileId)
            }

            service.callNotNull("PermissionLegacy", "getGlobalRolesWithReasons", parameters, true) { it, ctx -> parseRolesWithReasons(it, ctx) }
        }
        return result
    }

    override suspend fun getServicesProjectRights(projectId: String): List<Pair<String, Array<Ref<*>>>> {
        val result = service.execute {
            val parameters = jsonObject { it, ctx ->
                ctx.putString("projectId", projectId)
            }

            service.callNotNull("PermissionLegacy", "getServicesProjectRights", parameters, true) { it, ctx -> parseServicesProjectRights(it, ctx) }
        }
        return result
    }

    override suspend fun teamAdmins(team: String): List<Profile> {
        val result = service.execute {
            val parameters = jsonObject { it, ctx ->
                ctx.putString("team", team)
            }

            // Unlike the other queries, the reply goes through the generic parseRecordList, which
            // gets the type name "Profile" alongside the Profile type argument.
            service.callNotNull("PermissionLegacy", "teamAdmins", parameters, true) { json, context -> parseRecordList<Profile>(json, context, "Profile") }
        }
        return result
    }

    override suspend fun getAdministratedTeams(profileId: String): Array<Ref<*>> {
        val result = service.execute {
            val parameters = jsonObject { it, ctx ->
                ctx.putString("profileId", profileId)
            }

            service.callNotNull("PermissionLegacy", "getAdministratedTeams", parameters, true) { it, ctx -> parseAdministratedTeams(it, ctx) }
        }
        return result
    }

    /**
     * Returns one page as a Batch of string and PermissionData array pairs; the paging fields of
     * batchInfo are written by service.putBatchInfo rather than key by key here.
     */
    override suspend fun permissionGroupMembersFlat(roleId: String, batchInfo: BatchInfo?): Batch<Pair<String, Array<PermissionData>>> {
        val result = service.execute {
            val parameters = jsonObject { it, ctx ->
                // "batchInfo" is always sent; it stays an empty object when no batch info is given
                ctx.putObject("batchInfo") { it, objCtx ->
                    if (batchInfo != null) {
                        // Reached only for a non-null batchInfo; the fields are written into the
                        // nested object context objCtx, not into the outer parameter object.
                        service.putBatchInfo(batchInfo, objCtx)
                    }
                }
                ctx.putString("roleId", roleId)
            }

            service.callNotNull("PermissionLegacy", "permissionGroupMembersFlat", parameters, true) { it, ctx -> parsePermissionGroupMembers(it, ctx) }
        }
        return result
    }

    /**
     * Both team and member are plain strings; removeTeamAdmin sends the same two keys under a
     * different operation name.
     */
    override suspend fun addTeamAdmin(team: String, member: String) {
        service.execute {
            val parameters = jsonObject { it, ctx ->
                ctx.putString("team", team)
                ctx.putString("member", member)
            }

            // Uses call rather than callNotNull because there is no reply to parse; the value of
            // execute is discarded, so the method returns Unit.
            service.call("PermissionLegacy", "addTeamAdmin", parameters, true)
        }
    }

    override suspend fun removeTeamAdmin(team: String, member: String) {
        service.execute {
            val parameters = jsonObject { it, ctx ->
                ctx.putString("team", team)
                ctx.putString("member", member)
            }

            service.call("PermissionLegacy", "removeTeamAdmin", parameters, true)
        }
    }

}
