/*
 * Holds a file diff as a list of inline lines, along with the file's git type, a
 * filtered-fragments flag, and an optional line-ending diff and code scopes.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction
import runtime.code.DiffLinesProvider
import runtime.code.InlineDiffLine

@GeneratePublicJsonifyFunction
@ApiSerializable
public data class InlineDiff(
    public val type: GitFileType,
    public override val lines: List<InlineDiffLine>,
    public val hasFilteredFragments: Boolean,
    public val lineEndingDiff: LineEndingDiff?,
    public val scopes: List<CodeScopeRange>?
) : FileContentDiff(), DiffLinesProvider
