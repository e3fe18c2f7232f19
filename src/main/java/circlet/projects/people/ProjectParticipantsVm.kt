/*
 * Turns loaded project participants, both member profiles and teams, into batches of
 * ExistingProjectParticipant that carry role tags. toTag maps each raw role API value to a
 * ProjectParticipantTag and looks custom roles up in customRoles. Member batches start the
 * ParticipantRightsAlgorithm work for external members concurrently, then await it so that the
 * output keeps the source order. Team entries never carry a profile or rights.
 */
package circlet.projects.people

import circlet.client.api.ProjectAdminRoleApi
import circlet.client.api.ProjectCustomRoleApi
import circlet.client.api.ProjectExternalRoleApi
import circlet.client.api.ProjectMemberRoleApi
import circlet.client.api.ProjectRoleApi
import circlet.client.api.RoleDTO
import circlet.client.api.TD_MemberProfile
import circlet.platform.client.resolveOrThrow
import circlet.vm.async
import runtime.batch.Batch
import runtime.reactive.VMBase

class ProjectParticipantsVm protected constructor() : VMBase(null), ProjectParticipantsVmFilters {
    private suspend fun getAllParticipantTeamsBatch(): Batch<ExistingProjectParticipant> {
        // The always-true predicate keeps every team entry, and the offset and next values are
        // copied unchanged so paging follows the source batch.
        val batch = participantsTeams.iterateBatch { true }
        val items = batch.items.map {
            val team = it.team
            // Teams have no profile, so toTag gets null here, and an external role on a team
            // throws.
            val roles = it.roles.map { api -> api.toTag(customRoles.value, null) }
            ExistingProjectParticipant(null, team.resolveOrThrow(), roles, null)
        }
        return Batch(batch.offset, batch.next, items)
    }

    private suspend fun getAllParticipantsBatch(): Batch<ExistingProjectParticipant> {
        // Both values are read once, so every item in the batch is tagged and checked against the
        // same snapshot.
        val customRoles = customRoles.value
        val projectExternalRolePermissions = externalRolePermissions.value

        val batch = participants.iterateBatch { true }
        // Rights of external members are loaded concurrently, then awaited in batch order.
        val deferredBatch = Batch(batch.offset, batch.next, batch.items.map { item ->
            val memberProfile = item.profile.resolveOrThrow()
            val roles = item.roles.map { it.toTag(customRoles, memberProfile) }

            async {
                // A null external flag counts as non-external, so such members get null rights.
                if (memberProfile.external == true) {
                    val rights = projectExternalUserRights(projectExternalRolePermissions)
                    ExistingProjectParticipant(memberProfile, null, roles, rights)
                } else {
                    ExistingProjectParticipant(memberProfile, null, roles, null)
                }
            }
        })
        // Awaiting in list order keeps the output order the same as the source batch, even if the
        // jobs finish out of order.
        return Batch(deferredBatch.offset, deferredBatch.next, deferredBatch.items.map { it.await() })
    }

    private suspend fun projectExternalUserRights(projectExternalRolePermissions: ProjectExternalRolePermissions?): ProjectExternalUserRights? {
        return ParticipantRightsAlgorithm(
            participantsParticipants?.all?.async(lifetime, CallType.One)?.await(),
            project,
            projectExternalRolePermissions
        ).getParticipantRights(client.me)
    }

    private fun ProjectRoleApi.toTag(
        customRoles: List<RoleDTO>,
        memberProfile: TD_MemberProfile?
    ): ProjectParticipantTag {
        when (this) {
            is ProjectAdminRoleApi -> {
                return ProjectParticipantTag.Administrator
            }
            is ProjectMemberRoleApi -> {
                return ProjectParticipantTag.Member
            }
            is ProjectExternalRoleApi -> {
                // An external role needs a member profile; with a null profile this throws.
                memberProfile ?: error("External")
                return ProjectParticipantTag.External
            }
            is ProjectCustomRoleApi -> {
                // The !! throws when the role id is missing from customRoles.
                val customRole = customRoles.firstOrNull { it.id == role }!!

                return ProjectParticipantTag.CustomRole(customRole.id, customRole.name)
            }
            else -> error("Unknown api role")
        }
    }
}
