package circlet.client.api.fields.type

import circlet.client.api.TD_Team
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.findRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TeamCFValue(val team: Ref<TD_Team>?) : CFValue(teamTag) {
    /**
     * Fixed when the value is built, since team is a read-only property.
     */
    override val isEmpty = team == null
    /**
     * True only for an empty value, not when a team is set.
     */
    override val isMultiValued: Boolean
        get() = isEmpty

    // Falls back to the team id when there is no resolver, no record or no name
    override val presentation: Presentation get() = Presentation.Single(team?.let { ref -> (ref.resolver?.let { it.findRecord(ref) } as? TD_Team)?.name ?: ref.id } ?: "")

    /**
     * Prints the full reference id rather than the resolved team name.
     */
    override fun toString(): String = "teamCFValue(team=${team?.fullId()})"

    /**
     * Only the team id is kept, so filter matching never needs to resolve the record.
     */
    override fun inputValue(): CFInputValue = TeamCFInputValue(team?.id)
}
