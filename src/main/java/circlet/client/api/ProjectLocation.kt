/*
 * Builds navigation locations for a project's pages: issue boards, issues, repository files,
 * commits, compare views, reviews, automation jobs and settings. A ProjectLocation is itself a
 * Location, and companion functions and members derive child locations from it with appendPath or
 * appendParts plus a map of query parameters. Those maps go through withDiffLines, which turns
 * 0-based diff line numbers into 1-based "from-line"/"to-line" values. Then filterValues drops
 * null or empty entries, so only options actually set reach the location. Lazy properties create
 * each fixed sub-page location once per ProjectLocation instance.
 */
package circlet.client.api

import circlet.client.api.code.DiffLineNumber
import circlet.client.api.code.normalizeFilePath
import libraries.collections.asNotNull
import runtime.net.encodeUrlSegment
import runtime.routing.EMPTY
import runtime.routing.Location
import runtime.routing.locationParameters
import runtime.routing.singleParameter

/**
 * The sequence yields one pair or null, so after filterNotNull and toMap the parameters are either
 * {"restore-location": "true"} or empty.
 */
class ProjectLocation(
        location: String,
        restoreLocation: Boolean
) : Location(location, sequenceOf(
        if (restoreLocation) "restore-location" to "true" else null
).filterNotNull().toMap(), "projectLocation") {

    companion object {
        const val DEFAULT_FLAGS = 0

        object ReviewListFilters {
            const val DEFAULT_VALUE = 0
        }

        @JvmOverloads
        fun issueBoard(project: ProjectLocation, itemKey: String? = null): BoardLocation {
            // With an item key, the key is escaped and appended as its own part (key "a-b/c"
            // becomes "a--b-.c"); without one, the plain "issue-boards" path is used.
            return if (itemKey != null) BoardLocation(project.appendParts("issue-boards", itemKey.escapeSegment()), true) else BoardLocation(project.appendPath("issue-boards"), true)
        }

        /**
         * For each side the head is used as the name when it is non-empty, otherwise the ref; the
         * ref itself always goes into the hash slot.
         */
        fun compareBranches(project: ProjectLocation, repo: String, target: BranchInfo?, source: BranchInfo?): Location =
                project.compareLocation(
                        repo,
                        target?.let { info -> info.head.takeIf { it.isNotEmpty() } ?: info.ref },
                        source?.let { info -> info.head.takeIf { it.isNotEmpty() } ?: info.ref },
                        target?.ref,
                        source?.ref,
                        null,
                        null,
                        null
                )

        @JvmOverloads
        fun filesLocation(project: ProjectLocation, repo: String, path: String? = null, filter: String? = null, line: Int? = null, linesCount: Int? = null): Location {
            val (url, parameters) = run {
                // Slashes at both ends of path and filter are trimmed and null parts left out:
                // repo "r", path "/main/", filter "src/" gives "repositories/r/files/main/src".
                val url = project.appendPath(listOfNotNull(
                        "repositories",
                        repo,
                        "files",
                        path?.removePrefix("/")?.removeSuffix("/"),
                        filter?.removePrefix("/")?.removeSuffix("/")
                ).joinToString("/"))

                val codeParams = mapOf(
                        "tab" to if (line != null) "source" else null,
                        "line" to line?.let { (it + 1).toString() },
                        "lines-count" to linesCount?.toString(),
                        "annotate" to false.takeIf { it }?.toString(),
                        "char-range" to null
                ).filterValues { !it.isNullOrEmpty() }.asNotNull()
                url to codeParams
            }
            return Location(url, parameters, "code")
        }

        @JvmOverloads
        fun commitsLocation(project: ProjectLocation, repo: String, commits: Collection<String>? = null, path: String? = null, from: DiffLineNumber? = null, to: DiffLineNumber? = null): Location {
                val url = project.appendPath("repositories/$repo/commits")
                // The empty "query" value and a null commits list are removed by the filter;
                // commits ["a","b"] become "a,b".
                val parameters = mapOf(
                        "query" to "",
                        "commits" to commits?.joinToString(","),
                        "file" to path?.normalizeFilePath(false),
                        "tab" to null,
                        "hide-filter" to false.takeIf { it }?.toString()
                ).withDiffLines(from, to).filterValues { !it.isNullOrEmpty() }.asNotNull()
                return Location(url, parameters, "commits")
        }

        fun revisionLocation(project: ProjectLocation, repo: String, commit: String): Location {
            val url = project.appendPath("repositories/$repo/revision/$commit")
            val parameters = mapOf(
                    "file" to null
            ).withDiffLines(null, null).filterValues { !it.isNullOrEmpty() }.asNotNull()
            return Location(url, parameters, "code")
        }

        fun issueLocation(project: ProjectLocation, number: Int): Location = Location(
                project.appendPath("issues/$number"),
                EMPTY)

        /**
         * Reuses the lazy issues location's url and label, adding only restore-filters=true.
         */
        fun issuesWithRestoredFilters(project: ProjectLocation): Location =
                Location(project.issues.url, singleParameter("restore-filters", "true"), project.issues.label)

        fun reviewFilesLocation(
                project: ProjectLocation,
                reviewNumber: Int,
                repo: String? = null,
                file: String? = null,
                discussion: String? = null,
                revisions: List<String>? = null,
                from: DiffLineNumber? = null,
                to: DiffLineNumber? = null
        ): Location {
            // The number is passed on as a string, and the chat panel is never marked active from
            // here.
            return project.reviewFiles(reviewNumber.toString(), repo, file, discussion, revisions, from, to, false)
        }

        // Adds the diff range as "from-line"/"to-line", shifted to 1-based line numbers.
        fun Map<String, String?>.withDiffLines(fromLine: DiffLineNumber?, toLine: DiffLineNumber?): Map<String, String?> {
            return when {
                // With no start line nothing is added, even when toLine is set.
                fromLine == null -> this
                else -> {
                    val from = fromLine.copy(number = fromLine.number + 1).toString()
                    // to-line is kept only when it differs from the start: from 9, to 12 gives
                    // "10" and "13"; from 9, to 9 gives only "10".
                    val to = if (fromLine != toLine) toLine?.let { it.copy(number = it.number + 1).toString() } else null
                    // Map plus map lets the diff keys replace any same-named keys already present.
                    this + mapOf(
                            "from-line" to from,
                            "to-line" to to
                    ).filterValues { !it.isNullOrEmpty() }
                }
            }
        }

        // Escapes '-' and '/' so the value fits into a single path segment.
        fun String.escapeSegment(allowSlash: Boolean = false): String {
            // '-' is doubled before '/' becomes "-.", so the dash of "-." is not doubled again:
            // "a/b" gives "a-.b", "a-b" gives "a--b".
            return if (allowSlash) this else replace("-", "--").replace("/", "-.")
        }
    }

    /**
     * Each lazy location is built on first access and the same instance is returned afterwards.
     */
    val edit by lazy {
        Location(appendPath("edit"), label = "edit")
    }

    val reviews by lazy {
        Location(appendPath("reviews"), label = "reviews")
    }

    // The project's code review list, as [reviews].
    val codeReviews: Location get() = reviews

    // The project's settings page, as [edit].
    val settings: Location get() = edit

    val wiki by lazy {
        WikiLocation(this.appendPath("wiki"))
    }

    val permissions by lazy {
        ProjectPermissionLocation(this.appendPath("permissions"))
    }

    /**
     * Built on top of edit, so the first access also creates edit.
     */
    val editApps by lazy {
        Location(edit.appendPath("applications"), label = "edit-applications")
    }

    val editAutomationConfig by lazy {
        Location(edit.appendPath("automation"))
    }

    val editRdConfig by lazy {
        Location(edit.appendPath("rd"))
    }

    val webhooks by lazy {
        Location(appendPath("webhooks"), label = "webhooks")
    }

    val responsibilities by lazy {
        Location(appendPath("responsibilities"), label = "responsibilities")
    }

    val newIssue by lazy {
        NewIssueLocation(appendPath("new-issue"))
    }

    val issues by lazy {
        IssuesLocation(appendPath("issues"))
    }

    fun repository(repositoryName: String) = Location(appendPath("repositories/$repositoryName"), label = "repositories")

    fun repositories() = Location(appendPath("repositories"), label = "repositories")

    // A file (or folder) of a repository at a commit or branch, as the companion's filesLocation builds it.
    fun filesLocation(repository: String, commitish: String? = null, path: String? = null, line: Int? = null, lineCount: Int? = null): Location =
        Companion.filesLocation(this, repository, commitish, path, line, lineCount)

    /**
     * Unlike repo, the branch name is URL-encoded as a single segment, so a branch with '/' stays
     * one segment.
     */
    fun branchLocation(repo: String, branch: String): Location = Location(appendPath("repositories/$repo/branches/${branch.encodeUrlSegment()}")).withParameters(mapOf("deleted" to null).asNotNull())

    fun compareLocation(repo: String, target: String?, source: String?, targetHash: String?, sourceHash: String?, file: String? = null, fromLine: DiffLineNumber? = null, toLine: DiffLineNumber? = null): Location {
        val url = appendPath("repositories/$repo/compare")
        // substring(0..7) keeps the first 8 characters, so any hash passed here must be at least 8
        // characters long.
        val parameters = mapOf(
                "target" to target,
                "source" to source,
                "target-hash" to targetHash?.substring(0..7),
                "source-hash" to sourceHash?.substring(0..7),
                "file" to file?.normalizeFilePath(false)
        ).withDiffLines(fromLine, toLine).filterValues { !it.isNullOrEmpty() }.asNotNull()
        return Location(url, parameters)
    }

    fun jobsLocation(): Location {
        val url = appendPath("automation/jobs")
        // restore-filters=true is always added to the jobs list location.
        return Location(url, label = "jobs").withParameters(mapOf(
                "restore-filters" to true.toString()
        ))
    }

    // The review's own page, as linked from search, the dashboard and the review's chat.
    fun review(reviewNumber: Int): Location = Location(appendPath("reviews/$reviewNumber"), label = "review")

    // The review opened on its files, as reviewFiles builds it.
    fun review(reviewNumber: String, repo: String?, file: String?, discussion: String?, revisions: List<String>?, fromLine: DiffLineNumber?, toLine: DiffLineNumber?, chatPanelActive: Boolean): Location =
        reviewFiles(reviewNumber, repo, file, discussion, revisions, fromLine, toLine, chatPanelActive)

    fun reviewTimeline(reviewNumber: Int, chatParameters: ChatLocationParameters? = null, chatPanelActive: Boolean = false): Location {
        val url = appendPath("reviews/$reviewNumber/timeline")
        // Chat parameters are added only when given; fullscreen becomes null unless true, and
        // chat-panel-active is added only when requested.
        val r: Location = Location(url, locationParameters {
            chatParameters?.let { cp ->
                addParameter("contact-key", cp.contactKey)
                addParameter("message", cp.messageId)
                addParameter("fullscreen", cp.fullscreen.takeIf { it }?.toString())
                addParameter("channelInfoTab", cp.channelInfoTab)
            }
            if (chatPanelActive) {
                addParameter("chat-panel-active", "true")
            }
        })
        return r
    }

    fun reviewFiles(
            reviewNumber: String,
            repo: String? = null,
            file: String? = null,
            discussion: String? = null,
            revisions: List<String>? = null,
            fromLine: DiffLineNumber? = null,
            toLine: DiffLineNumber? = null,
            chatPanelActive: Boolean = false
    ): Location {
        val url = appendPath("reviews/$reviewNumber/files")
        // Revisions are comma-joined, and chat-panel-active is "true" or removed with the other
        // null or empty values.
        val parameters = mapOf(
                "repo" to repo,
                "file" to file?.normalizeFilePath(false),
                "discussion" to discussion,
                "revisions" to revisions?.joinToString(","),
                "chat-panel-active" to if (chatPanelActive) "true" else null,
                ).withDiffLines(fromLine, toLine).filterValues { !it.isNullOrEmpty() }.asNotNull()
        return Location(url, parameters)
    }
}
