package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.DryRunResult
import circlet.client.api.td.GuestType
import circlet.client.api.td.Profiles
import circlet.platform.client.ApiService

/**
 * Each Profiles call is packed into a request object and run through the decorator, so the
 * decorator decides how and when the remote call happens.
 */
internal class ProfilesProxy(internal val service: ApiService, private val decorator: ProfilesDecorator) : Profiles {
    override suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier?, teamIds: List<String>): Boolean =
        decorator.execute(CheckProfileIsTeamMemberResult(this, profile, teamIds))

    override suspend fun convertToGuest(dryRun: Boolean, guestType: GuestType?, profile: ProfileIdentifier?): DryRunResult =
        decorator.execute(ConvertToGuestResult(this, dryRun, guestType, profile))

    override suspend fun convertToMember(dryRun: Boolean, profile: ProfileIdentifier?): DryRunResult =
        decorator.execute(ConvertToMemberResult(this, dryRun, profile))
}
