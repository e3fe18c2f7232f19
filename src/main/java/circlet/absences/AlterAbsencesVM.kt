/*
 * Backs a form that creates or edits one user's absence. It holds the dates, description,
 * availability, reason and location as reactive properties, seeded from the given absence or from
 * today. load fetches the reason records from an arena, sorted by order, and picks the selected
 * reason; it then publishes the list, or fires an error signal when the list is empty. save and
 * delete read the current property values, call the absence API and turn each outcome, including
 * caught exceptions, into an AlterAbsenceResult with a message, an optional id and a success flag.
 */
package circlet.absences

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceReasonsArena
import circlet.client.api.AbsenceRecord
import circlet.client.api.impl.toAbsence
import circlet.platform.api.KOption
import circlet.platform.api.today
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.platform.client.resolveOrThrow
import circlet.teams.formatCompressedPath
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.RpcException
import runtime.describe
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl

/**
 * A null absence puts the model in create mode, and a non-null one in edit mode; every listener
 * set up here is bound to lifetime.
 */
public class AlterAbsencesVM(override val lifetime: Lifetime, private val client: KCircletClient, private val userId: String, public val absence: AbsenceRecord?) : Lifetimed {
    public companion object : KLogging()

    private val allReasons = PropertyImpl<List<AbsenceReasonRecord>>(emptyList())
    public val reasonsRef = allReasons
    private val hasReasons = PropertyImpl(false)
    public val hasReasonsRef = hasReasons
    /**
     * load fires NoAbsenceReasonsError here when the arena holds no reasons.
     */
    public val errors: SignalImpl<Any> = CommonHelpers.newSignal(Signal)
    /**
     * Without an absence, both dates start at today, description starts empty and available starts
     * false.
     */
    public val startDate = PropertyImpl(absence?.since ?: today())
    public val endDate = PropertyImpl(absence?.till ?: today())
    public val description = PropertyImpl<String?>(absence?.description ?: "")
    public val available = PropertyImpl(absence?.available ?: false)
    private val selectedReason = PropertyImpl<AbsenceReasonRecord?>(null)
    public val selectedReasonRef = selectedReason
    public val locations: LocationsListVm

    init {
        // The absence's stored location, if any, becomes the initial selection of the location
        // list; with no absence the list starts with nothing selected.
        val location = absence?.location?.resolveOrThrow()
        locations = LocationsListVm(lifetime, client, location)
        // keep the start date never later than the end date
        startDate.forEach(lifetime) {
            // If the start moves to the 10th while the end is the 8th, the end moves to the 10th;
            // the end listener then finds the start not greater and changes nothing, so the two
            // listeners do not loop.
            if (endDate.value < it) {
                endDate.value = it
            }
        }
        endDate.forEach(lifetime) {
            if (startDate.value > it) {
                startDate.value = it
            }
        }
        // Every reason change after the current one, including selectReason, overwrites available
        // with that reason's default; load restores the absence's stored availability afterwards.
        var initialReason = true
        selectedReason.forEach(lifetime) {
            // The first call carries the current value, so skipping it keeps the availability
            // seeded from the absence.
            if (initialReason) {
                initialReason = false
            } else {
                available.value = it?.defaultAvailability ?: false
            }
        }
    }

    public fun selectReason(id: String) {
        // select the reason record with the given id; if none matches,
        // the first reason is selected as a default, to avoid null handling nastiness
        val reasons = allReasons.value
        // With reasons [a, b], an unknown id selects a; with no reasons loaded the selection
        // becomes null.
        selectedReason.value = reasons.firstOrNull { it.id == id } ?: reasons.firstOrNull()
    }

    public suspend fun delete(): AlterAbsenceResult {
        // The local copy lets the compiler smart-cast the property to non-null below.
        val absence = absence
        if (absence == null) {
            return AlterAbsenceResult("Can't find absence", null, false)
        }

        return try {
            client.apiService.toAbsence().removeAbsence(absence.id, true)
            AlterAbsenceResult("Absence deleted", absence.id, true)
        } catch (e: Exception) {
            val msg = e.message ?: "Failed to delete absence. Please try later"
            logger.error(e)
            AlterAbsenceResult(msg, absence.id, false)
        }
    }


    public suspend fun load() {
        val arenaManager = client.arenaManager
        val absenceReasonArena = arenaManager.resolveArena(AbsenceReasonsArena.prefix, "AlterAbsencesVM", true)
        absenceReasonArena.awaitLoaded()
        // Sorting by order makes the fallback below pick the lowest-ordered reason.
        val reasons = absenceReasonArena.records<AbsenceReasonRecord>(false).sortedBy { it.order }.toList()
        val reason = reasons.firstOrNull { it.id == absence?.reason?.id } ?: reasons.firstOrNull()
        selectedReason.value = reason
        // This must follow the assignment above, because that assignment triggers the listener
        // that resets available to the reason's default.
        available.value = absence?.available ?: reason?.defaultAvailability ?: false
        allReasons.value = reasons
        if (reasons.isNotEmpty()) {
            hasReasons.value = true
        } else {
            // hasReasons stays false in this case, so the reason list is never flagged as
            // available.
            errors.fire(NoAbsenceReasonsError)
        }
    }

    public suspend fun save(): AlterAbsenceResult {
        // All values are read once up front, so the log line and the request use the same
        // snapshot.
        val absenceReason = selectedReasonRef.value
        val targetLocation = locations.selectedLocation.value
        val isAvailable = available.value
        val description = description.value
        logger.debug { "add absence: " +
                   "reason=${absenceReason?.name}. " +
                   "available=${isAvailable}. " +
                   "startDate=${startDate.value}. endDate=${endDate.value}. description=${description}. " +
                   "location=${targetLocation?.formatCompressedPath()}" }

        // The reason is null only when load has not run or found no reasons.
        if (absenceReason == null) {
            return AlterAbsenceResult("Please select absence reason", null, false)
        }

        val absence = absence
        if (absence == null) {
            return try {
                val ref = client.apiService.toAbsence()
                val locationId = targetLocation?.id
                // A null description is sent as an empty string, and a missing location selection
                // is sent as KOption.none().
                val r = ref.createAbsence(userId, absenceReason.id, description ?: "",
                        if (locationId != null) KOption.of(locationId) else KOption.none(),
                        startDate.value, endDate.value, isAvailable, absenceReason.icon, null)
                AlterAbsenceResult("Absence added", r?.id, true)
            } catch (e: RpcException) {
                logger.error(e)
                AlterAbsenceResult(describe(e.info), null, false)
            } catch (e: Exception) {
                logger.error(e)
                AlterAbsenceResult(e.message ?: "Failed to add absence. Please try later", null, false)
            }
        } else {
            return try {
                val ref = client.apiService.toAbsence()
                val locationId = targetLocation?.id
                // On update the location is always passed as KOption(locationId, true), even when
                // locationId is null, and the description is passed as is.
                ref.updateAbsence(absence.id, userId, absenceReason.id, description, KOption(locationId, true),
                        startDate.value, endDate.value, isAvailable, absenceReason.icon, null)
                AlterAbsenceResult("Absence updated", absence.id, true)
            } catch (e: Exception) {
                val msg = e.message ?: "Failed to update absence. Please try later"
                logger.error(e)
                AlterAbsenceResult(msg, absence.id, false)
            }
        }
    }
}
