/*
 * Abstract base for triggers, holding the trigger time and the commit details.
 */
package circlet.pipelines.api

abstract class TriggerDTO(
    val timestampMs: Long,
    val commitDetails: TriggerCommitDetailsDTO
)
