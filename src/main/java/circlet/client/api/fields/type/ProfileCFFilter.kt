/*
 * Filters member custom field values by any-of matching against a list of ProfileCFInputValue
 * entries, and converts that list to and from strings. serialize maps each entry through its
 * profile via anyOfToStrings, and deserialize goes back through cfDeserialize.
 */
package circlet.client.api.fields.type

import circlet.client.api.ProfileIdentifierResolver
import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.anyOfToStrings
import circlet.client.api.search.cfDeserialize
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileCFFilter(values: List<ProfileCFInputValue>) : AnyOfCFFilter<ProfileCFInputValue>(values) {
    override fun serialize(): List<String> {
        return anyOfToStrings(ProfileCFInputValue::profile)
    }

    companion object {
        // An empty string stands for "no profile".
        inline fun deserialize(stringValues: List<String>): ProfileCFFilter {
            return cfDeserialize(::ProfileCFFilter, stringValues, ::ProfileCFInputValue) {
                // An empty string becomes a null profile, so a filter can hold an entry that
                // matches fields with no member set.
                if (isNotEmpty()) ProfileIdentifierResolver.parse(this) else null
            }
        }
    }
}
