/*
 * Diff variant that stores a base snapshot and a second snapshot directly and computes nothing.
 */
package circlet.collab.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class TextDocumentHistoryModelDiffSimple(
    public val baseSnapshot: TextDocumentSnapshot,
    public val snapshot: TextDocumentSnapshot
) : TextDocumentHistoryModelDiff
