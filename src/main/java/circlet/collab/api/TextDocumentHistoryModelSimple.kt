/*
 * Non-diff history variant that wraps a single snapshot.
 */
package circlet.collab.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class TextDocumentHistoryModelSimple(public val snapshot: TextDocumentSnapshot) : TextDocumentHistoryModel
