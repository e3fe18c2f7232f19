/*
 * Serializable to-do content that holds the displayed text and the original text, plus an optional
 * link, kind, principal, time, external id and unfurls.
 */
package circlet.client.api

import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TodoContent(
    val originalText: String,
    val link: String?,
    val kind : TodoItemContentKind?,
    val principal : CPrincipal?,
    val time : Long?,
    override val text : String,
    val extId : String? = null,
    val unfurls: List<Unfurl>?
) : TodoItemContent
