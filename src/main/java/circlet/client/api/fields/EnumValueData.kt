/*
 * An enum value with an optional id and optional principal details.
 */
package circlet.client.api.fields

import circlet.client.api.CPrincipalDetails

data class EnumValueData(
    val id: String?,
    val value: String,
    val principal: CPrincipalDetails?
)
