/*
 * Builds the view state for one team member's profile, keyed by a profile reference and tied to a
 * lifetime and coroutine context. The base profile is read from the reference on demand. Seven
 * nullable properties start empty, and each is filled by its own coroutine that loads a related
 * record and keeps copying that record's live updates into the property. Construction also creates
 * the meetings and working-time view models for the same member, using the profile's id.
 */
package circlet.android.domain.teamdir

import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileManagersRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.fields.extended.profileType
import circlet.meetings.vm.MeetingBlockVm
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.KCircletClient
import circlet.platform.client.persistenceFor
import circlet.platform.client.property
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import circlet.profile.WorkingTimeVm
import circlet.teams.customFieldsRef
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.persistence.PersistenceKey
import runtime.reactive.PropertyImpl

class MemberProfileViewModel(
    val profileRef: Ref<TD_MemberProfile>,
    val client: KCircletClient,
    val coroutineContext: CoroutineContext,
    val lifetime: Lifetime
) {

    /**
     * Resolves through the reference on every read instead of caching a value, so callers always
     * see the client's current copy of the profile.
     */
    val profile: TD_MemberProfile get() = profileRef.resolveOrThrow()

    // Each extension record is resolved with retries and its live updates are mirrored into the property.
    val membership = PropertyImpl<ProfileMembershipRecord?>(null).apply {
        // Until the first resolve succeeds, the property stays null, so UI code must handle the
        // empty case. forEach is bound to the same lifetime, so updates stop when the lifetime
        // ends.
        lifetime.launch(coroutineContext) { backoff { profileRef.toExtRef(ProfileMembershipRecord::class).resolveOrFetch().property<ProfileMembershipRecord>(client).forEach(lifetime) { value = it } } }
    }

    val locations = PropertyImpl<ProfileLocationsRecord?>(null).apply {
        lifetime.launch(coroutineContext) { backoff { profileRef.toExtRef(ProfileLocationsRecord::class).resolveOrFetch().property<ProfileLocationsRecord>(client).forEach(lifetime) { value = it } } }
    }

    val managers = PropertyImpl<ProfileManagersRecord?>(null).apply {
        lifetime.launch(coroutineContext) { backoff { profileRef.toExtRef(ProfileManagersRecord::class).resolveOrFetch().property<ProfileManagersRecord>(client).forEach(lifetime) { value = it } } }
    }

    val contacts = PropertyImpl<ProfileContactsRecord?>(null).apply {
        lifetime.launch(coroutineContext) { backoff { profileRef.toExtRef(ProfileContactsRecord::class).resolveOrFetch().property<ProfileContactsRecord>(client).forEach(lifetime) { value = it } } }
    }

    val sensitiveData = PropertyImpl<ProfileSensitiveDataRecord?>(null).apply {
        lifetime.launch(coroutineContext) { backoff { profileRef.toExtRef(ProfileSensitiveDataRecord::class).resolveOrFetch().property<ProfileSensitiveDataRecord>(client).forEach(lifetime) { value = it } } }
    }

    val absences = PropertyImpl<ProfileAbsencesRecord?>(null).apply {
        lifetime.launch(coroutineContext) { backoff { profileRef.toExtRef(ProfileAbsencesRecord::class).resolveOrFetch().property<ProfileAbsencesRecord>(client).forEach(lifetime) { value = it } } }
    }

    /**
     * Unlike the records above, this one is not reached with toExtRef. Its reference comes from
     * customFieldsRef, using the profile extended type in organization scope.
     */
    val customFields = PropertyImpl<CustomFieldsRecord?>(null).apply {
        lifetime.launch(coroutineContext) {
            backoff {
                profileRef.customFieldsRef(profileType, ExtendedTypeScope.Org).resolveOrFetch()
                    .property<CustomFieldsRecord>(client).forEach(lifetime) { value = it }
            }
        }
    }

    /**
     * Initializers run in declaration order, so the record coroutines above are already launched
     * when this line reads profile.id.
     */
    val meetings: MeetingBlockVm = createMeetingsVm(lifetime, client, profile.id)
    val workingTime =
        WorkingTimeVm(
            lifetime,
            client,
            profile,
            persistence = client.persistenceFor("workingDays_${profile.id}", PersistenceKey.AllArenas)
        )
}
