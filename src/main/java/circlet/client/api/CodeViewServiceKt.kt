/*
 * Helpers over the code view service and git types. File checks and lookups forward to filesExist
 * and listFiles and reduce the result to one value. Other helpers derive file names and change
 * paths, and handle refs around the refs/heads/ branch prefix.
 */
package circlet.client.api

import runtime.ui.shortRevision

const val initialOffset = 0

/**
 * True only when filesExist returns exactly one entry for the single path requested.
 */
suspend fun CodeViewService.fileExists(
    projectKey: ProjectKey,
    repositoryName: String,
    revision: String,
    path: String
): Boolean =
    filesExist(
        projectKey,
        repositoryName,
        revision,
        listOf(path)
    ).size == 1





/**
 * Calls [listFiles] to get a single element, returning null if no file exists.
 */
suspend fun CodeViewService.findFile(
    projectKey: ProjectKey,
    repositoryName: String,
    revision: String?,
    fullPath: String
): GitFile? {
    // A path with no slash gives "/" as parent and the whole path as name. So "src/a.kt" gives
    // "src" and "a.kt", while "a.kt" gives "/" and "a.kt".
    val parentDirectory = fullPath
        .substringBeforeLast("/", "/")
    val fileName = fullPath.substringAfterLast("/", fullPath)

    return listFiles(
        projectKey,
        repositoryName,
        revision,
        path = parentDirectory,
        query = fileName,
        depth = emptyList(),
        limit = 1
    )?.firstOrNull()
}


val GitFile.filePath: String
    get() {
        val filePath = path.trim('/')
        // Slashes at both ends are trimmed first, so "/src/a.kt/" gives "a.kt".
        return filePath.substringAfterLast("/", filePath)
    }

/**
 * Uses path first, then new, then old, and throws if all three are null.
 */
fun GitCommitChange.getChangePath(): String =
    path ?: new?.path ?: old!!.path

val defaultShowHeadFilter = { head: String -> head.startsWith("refs/heads/") || head.startsWith("refs/tags/") }
/**
 * Only refs/heads/ entries count, so tags are dropped; each one becomes a BranchInfo built with
 * the commit id.
 */
val GitCommitInfo.branchesOfCommit: List<BranchInfo>
    get() {
        return heads
            .filter { it.startsWith("refs/heads/") }
            .map { BranchInfo(it, id) }
    }

/**
 * "main" becomes "refs/heads/main", while "HEAD" and any name starting with refs/ stay unchanged.
 */
fun normalizeRef(authTicket: String) =
    if (authTicket == "HEAD" || authTicket.startsWith("refs/")) {
        authTicket
    } else {
        "refs/heads/$authTicket"
    }

val refRegex = Regex("^refs/([^/]+)/")

fun BranchInfo.getBranchDisplayName(): String {
    if (head.isNotEmpty()) {
        return head.stripBranchPrefix()
    }

    return shortRevision(ref)
}

// The branch name as shown to the user, as getBranchDisplayName gives it.
fun BranchInfo.presentableName(): String = getBranchDisplayName()

fun String.stripBranchPrefix(): String {
    return removePrefix("refs/heads/")
}

/**
 * The separate JVM name stops this from clashing with the extension above, which compiles to the
 * same static signature.
 */
@JvmName("stripBranchPrefixOf")
fun stripBranchPrefix(branch: String): String = branch.stripBranchPrefix()

private val defaultAuthor = GitAuthorInfo("", "")
