/*
 * Normalizes a git file path based on an API flag about leading slashes.
 */
package circlet.code

import circlet.client.api.code.normalizeFilePath
import circlet.code.api.CodeReviewService
import circlet.workspaces.ApiVersionsVm

fun normalizeFilePath(filePath: String, apiFlags: ApiVersionsVm): String {
    val pathsWithoutLeadingSlash =
        apiFlags.flagProperty(CodeReviewService.Flags.GitFilePathsWithoutLeadingSlash).value
    // The flag value is negated before delegating to the imported two-argument normalizeFilePath.
    return normalizeFilePath(filePath, !pathsWithoutLeadingSlash)
}
