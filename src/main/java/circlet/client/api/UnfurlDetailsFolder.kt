/*
 * Inline unfurl for a document folder: its name, a root flag, and an optional folder reference
 * marked @ApiFlagAnnotation.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
data class UnfurlDetailsFolder(
    val name: String,
    val root: Boolean,

    @ApiFlagAnnotation
    val folder: Ref<DocumentFolder>?
) : InlineUnfurlDetails
