/*
 * Filter matching any of a list of team inputs. serialize passes TeamCFInputValue::team to
 * anyOfToStrings to produce its strings.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.anyOfToStrings
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TeamCFFilter(values: List<TeamCFInputValue>) : AnyOfCFFilter<TeamCFInputValue>(values) {
    override fun serialize(): List<String> = anyOfToStrings(this, TeamCFInputValue::team)
}
