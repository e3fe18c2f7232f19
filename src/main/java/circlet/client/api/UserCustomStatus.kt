/*
 * Custom availability state with its end time and an optional custom name.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime

data class UserCustomStatus(
    val available: Boolean,
    val till: KotlinXDateTime,
    val customName: String?
)
