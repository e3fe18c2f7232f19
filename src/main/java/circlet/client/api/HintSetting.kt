/*
 * Immutable hint setting with an id, optional title, enabled flag and optional since date.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate

data class HintSetting(
        val id: String,
        val title: String?,
        val enabled: Boolean,
        val since: KotlinXDate?
)
