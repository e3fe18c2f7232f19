/*
 * Root node holding the top-level blocks and a schema version string, the kind listed in
 * RichTextSchemaVersion.versions; annotated for API flag gating.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class RtDocument(
    override val children: List<RtBlockNode>,
    val schemaVersion: String
) : RtNodeWithChildren
