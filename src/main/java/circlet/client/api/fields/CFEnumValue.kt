/*
 * Data holder for one enum option, with its id, display value and optional principal, compared by
 * value.
 */
package circlet.client.api.fields

import circlet.client.api.CPrincipalDetails

data class CFEnumValue(
    val id: String,
    val value: String,
    val principal: CPrincipalDetails?
)
