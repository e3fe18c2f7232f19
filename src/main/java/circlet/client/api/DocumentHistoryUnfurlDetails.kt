/*
 * Carries inline unfurl data for a document history link: a document string, a title and three
 * timestamps.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentHistoryUnfurlDetails(
    val document: String,
    val title: String,
    val version2: KotlinXDateTime?,
    val base2: KotlinXDateTime?,
    val preview2: KotlinXDateTime?
) : InlineUnfurlDetails
