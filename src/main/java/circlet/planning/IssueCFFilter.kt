/*
 * Filters an issue custom field by any of a set of issue identifiers. serialize writes each value
 * through its issue. deserialize rebuilds the filter through cfDeserialize and parses each string
 * into an IssueIdentifier by its prefix.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.anyOfToStrings
import circlet.client.api.search.cfDeserialize
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueCFFilter(values: List<IssueCFInputValue>) : AnyOfCFFilter<IssueCFInputValue>(values) {
    override fun serialize(): List<String> = anyOfToStrings(this, IssueCFInputValue::issue)

    companion object {
        fun deserialize(stringValues: List<String>): IssueCFFilter =
            cfDeserialize(::IssueCFFilter, stringValues, ::IssueCFInputValue) {
                // A known prefix selects an id or a key; anything else is taken as an id
                when {
                    // An empty string gives a null identifier, not an Id of an empty string.
                    isNotEmpty() -> let {
                        when {
                            // The id prefix is tried first and matched ignoring case. Only its
                            // length is cut off, so the id prefix in any case followed by 42
                            // becomes Id of 42.
                            it.startsWith(IssueIdentifierResolver.idPrefix, ignoreCase = true) -> IssueIdentifier.Id(it.substring(IssueIdentifierResolver.idPrefix.length))
                            // A string that starts with both prefixes is read as an id, because
                            // the id check runs first.
                            it.startsWith(IssueIdentifierResolver.keyPrefix, ignoreCase = true) -> IssueIdentifier.Key(it.substring(IssueIdentifierResolver.keyPrefix.length))
                            else -> IssueIdentifier.Id(it)
                        }
                    }
                    else -> null
                }
            }
    }
}
