/*
 * Sealed subtype grouping the history models that are built from a base snapshot.
 */
package circlet.collab.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public sealed interface TextDocumentHistoryModelDiff : TextDocumentHistoryModel
