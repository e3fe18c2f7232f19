/*
 * Gathers a direct-message contact's locations, absences, working days and first name, turns them
 * into the contact's time zone and latest blocking absence, and hands these, with the current time
 * and the user's own zone, to PostponedMessageScheduleOptionsComposer. getScheduleOptions is the
 * entry point and calls getContactData first. When that returns null, each contact-derived value
 * falls back: the system time zone, no working days, an empty first name and no absence.
 */
package circlet.m2

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.getRefProfileIdentifier
import circlet.client.api.impl.createWorkingDays
import circlet.client.api.isActive
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.now
import circlet.platform.api.systemTimeZone
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.resolveRefsOrFetch
import runtime.RpcException
import runtime.batch.LARGE_BATCH

class PostponedMessageScheduleOptionsProvider(
    private val client: KCircletClient,
    private val contactInfo: M2ChannelContactInfo?
) {
    private val composer: PostponedMessageScheduleOptionsComposer = PostponedMessageScheduleOptionsComposer

    private suspend fun getContactData(): ContactData? {
        // Null contactInfo or any other contact kind yields null, so getScheduleOptions uses its
        // defaults.
        val contactProfileRef = (contactInfo as? M2ChannelContentMember)?.member ?: return null
        val contactProfileId = contactProfileRef.getRefProfileIdentifier()
        // Fetched before the locations and absences, and an RpcException here gives an empty list
        // instead of failing the whole lookup.
        val workingDays = getWorkingDaysOrEmptyList(contactProfileId)

        // Both record refs come from one resolveRefsOrFetch call as a pair, and each is then
        // resolved with resolveOrThrow.
        val (locationsRef, absencesRef) = client.arenaManager.resolveRefsOrFetch(false) {
            resolve(contactProfileRef, ProfileLocationsRecord::class) to
                    resolve(contactProfileRef, ProfileAbsencesRecord::class)
        }

        return ContactData(
            locationsRef.resolveOrThrow(),
            absencesRef.resolveOrThrow(),
            workingDays,
            contactProfileRef.resolveOrThrow().name.firstName
        )
    }

    private data class ContactData(
        val locations: ProfileLocationsRecord,
        val absences: ProfileAbsencesRecord,
        val workingDays: List<TD_WorkingDays>,
        val firstName: String,
    )

    suspend fun getScheduleOptions(): List<PostponedMessageScheduleOption> {
        val contactData = getContactData()

        val nowDate = now()

        // Time zone of the most recent location that has a location set
        val location = contactData?.let {
            // Entries are taken newest since first, and entries with no location are skipped. For
            // example, an entry since March with no location and an older one with a location use
            // the older one's zone. The system zone is used when that location and all its parents
            // lack a tz.
            it.locations.locations.sortedByDescending { it.since }
                .firstNotNullOfOrNull { it.location }
                ?.resolveOrThrow()
                ?.resolveTimeZone()
                ?: systemTimeZone()
        } ?: systemTimeZone()


        /**
         * Of the active absences where the contact is not available, the one ending latest wins.
         * The result is null when none match.
         */
        val absence = contactData?.let {
            it.absences.absences.map { it.resolveOrThrow() }
                .filter { it.isActive() && !it.available }
                .maxByOrNull { it.till }
        }

        /**
         * The user's own zone, kept apart from the contact's location zone computed above.
         */
        val userTz = systemTimeZone()

        val absenceInfo = absence?.let {
            PostponedMessageScheduleOptionsComposer.AbsenceInfo(
                it.since,
                it.till,
                it.icon,
                it.reason?.resolveOrThrow()?.name
            )
        }

        val workingDays = contactData?.workingDays ?: emptyList()
        val contactFirstName = contactData?.firstName ?: ""

        return composer.composeOptions(
            nowDate,
            userTz,
            location,
            workingDays,
            contactFirstName,
            absenceInfo
        )
    }

    private suspend fun getWorkingDaysOrEmptyList(profileId: ProfileIdentifier.Id): List<TD_WorkingDays> {
        return try {
            // Each returned record is mapped to its workingDays, and a null response gives an
            // empty list.
            client.apiService.createWorkingDays().getProfileWorkingDays(profileId, LARGE_BATCH)?.data?.map { it.workingDays }.orEmpty()
        } catch (ex: RpcException) {
            emptyList()
        }
    }
}
