/*
 * Narrows new enum value wrappers by author profile and text filter, then wraps each remaining
 * value as a loaded value.
 */
package circlet.customFields.vm

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue

internal object NewValuesFilter : (
    Lifetimed, List<EnumValueWrapper>, TD_MemberProfile?, String
) -> List<LoadingValue<EnumValueWrapper>> {
    override fun invoke(
        lifetimed: Lifetimed,
        newValues: List<EnumValueWrapper>,
        profile: TD_MemberProfile?,
        enumValueFilter: String,
    ): List<LoadingValue.Loaded<EnumValueWrapper>> {
        // A null profile keeps every value; otherwise the value's principal must be
        // CUserPrincipalDetails whose user id equals the profile id, so values with any other
        // principal type are dropped.
        return newValues
            .filter { profile == null || profile.id == (it.enumValue.principal as? CUserPrincipalDetails)?.user?.id }
            .filter {
                // A blank filter keeps all values; otherwise matching is a case-insensitive
                // substring test, so filter "hi" keeps "High".
                enumValueFilter.isBlank() ||
                    it.enumValue.value.contains(enumValueFilter, ignoreCase = true)
            }.map { LoadingValue.Loaded(it) }
    }
}
