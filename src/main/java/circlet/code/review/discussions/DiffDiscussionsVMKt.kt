/*
 * Builds the discussion and selection view model for one file in a diff, translating between line
 * numbers on either diff side and the anchors stored on code discussions. The create function
 * resolves the project key and the file paths. It can prepare lazy loading of the new file's raw
 * content for an open merge request, and a snippet-sharing context when there is no review. It
 * then hands everything to createFileDiscussionsVM, whose range callbacks all go through one
 * DiffLineRangeCalculator built from the inline diff.
 */
package circlet.code.review.discussions

import circlet.client.api.InlineDiff
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.refToProjectIdentifier
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.impl.toCodeViewService
import circlet.client.api.impl.toProjects
import circlet.code.FileContentPathImpl
import circlet.code.normalizeFilePath
import circlet.code.FileSelectionsVM
import circlet.code.createFileDiscussionsVM
import circlet.code.LineLocator
import circlet.code.ShareCodeSnippetParams
import circlet.code.CodeDiscussionParams
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.CodeReviewState
import circlet.code.api.DiffContext
import circlet.code.api.DiffSide
import circlet.code.api.MergeRequestRecord
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.ReviewVM
import circlet.common.permissions.CreateIssues
import circlet.m2.ChannelsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import libraries.basics.fileName
import libraries.coroutines.extra.async
import runtime.dispatch
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.loadDefault

public fun CodeDiscussionAnchor.toDiffLineNumber(): DiffLineNumber? =
    line?.let { DiffLineNumber(it, DiffLineNumber.Side.NEW) }
        ?: oldLine?.let { DiffLineNumber(it, DiffLineNumber.Side.OLD) }

public suspend fun create(
    ctx: VMCtx,
    client: KCircletClient,
    channelsVm: ChannelsVm,
    permissionsVm: PermissionsVm,
    parentFeatureLifetime: Ref<TD_MemberProfile>,
    persistence: DiffDiscussionDraftPersistence,
    projectRef: Ref<PR_Project>,
    repository: String,
    diffContext: DiffContext,
    diffView: Property<Boolean>,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    reviewVm: ReviewVM<*>?,
    inlineDiff: InlineDiff,
    lineLocator: LineLocator<DiffLineNumber>?,
    shareLinkActionContext: CodeReviewEvents.ShareLinkActionContext,
    emails: Set<FileSelectionVM<DiffLineRange, DiffLineNumber>>
): FileSelectionsVM<DiffLineRange, DiffLineNumber> {
    // A side that is not NonEmpty becomes null here, so pickSide later throws for any line that
    // points into it.
    val left = diffContext.left as? DiffSide.NonEmpty
    val right = diffContext.right as? DiffSide.NonEmpty
    val diffLineRangeCalculator = DiffLineRangeCalculator(inlineDiff)

    val projectKey = projectRef.resolve().key

    // When both sides exist with different paths (a rename), the new path comes first and the old one second
    val path: String
    val path2: String?
    if (right != null && left != null && left.path != right.path) {
        path = right.path
        path2 = left.path
    } else {
        // Without a rename the right path is preferred, falling back to the left when the right
        // side is not NonEmpty; error is thrown only when neither side has content.
        path = right
            ?.path
            ?: left
                ?.path
                ?: error("Both diff sides are null")
        path2 = null
    }

    val fullDiffPath = diffContext.right.path

    val review = reviewVm?.review?.resolve()
    // Only a merge request that is still Opened and has a right-side path enables code
    // suggestions; any other review, or no review, leaves inProgressMr null.
    val inProgressMr = if (review is MergeRequestRecord && review.state == CodeReviewState.Opened && fullDiffPath != null) {
        fullDiffPath
    } else {
        null
    }

    val remoteFileContents = inProgressMr?.let {
        // Wrapped in lazy so the raw file request starts only on first access, and the same
        // running task is reused afterwards on the context lifetime.
        lazy {
            ctx.lifetime.async(dispatch()) {
                // The non-null assertion makes a missing file fail the async task instead of
                // yielding null content.
                client.apiService.toCodeViewService().getRawFile(projectKey, repository, diffContext.right.revision, inProgressMr)!!.content
            }
        }
    }

    // Snippet sharing is offered only outside a review and only when a line locator exists; the
    // project is fetched now, but contributors are loaded only when first requested.
    val codeSnippetCtx = if (reviewVm != null || lineLocator == null) {
        null
    } else {
        val project = client.apiService.toProjects().getProjectComplete(projectRef.refToProjectIdentifier())
        val file = path.fileName
        ShareCodeSnippetParams(
            project,
            file,
            contributors = lazy {
                ctx.loadDefault {
                    client.apiService.toCodeViewService().getFileMeta(projectKey, repository, path)!!.contributors.mapNotNull { it.profile.memberRef }
                }
            },
            lineLocator,
            permissionsVm.hasProjectRight(project, CreateIssues)
        )
    }

    // Maps a line side to its diff side; EMPTY_OLD, EMPTY_NEW, or a side missing from the diff,
    // throws instead of producing an anchor.
    fun pickSide(side: DiffLineNumber.Side): DiffSide.NonEmpty {
        return when (side) {
            DiffLineNumber.Side.OLD -> left
            DiffLineNumber.Side.NEW -> right
            DiffLineNumber.Side.EMPTY_OLD, DiffLineNumber.Side.EMPTY_NEW -> null
        } ?: error("Got pointer to a line in non-existent side ($side)")
    }

    // Exactly one of line and oldLine is set, matching the side, which is the form
    // toDiffLineNumber reads back when discussions are recreated.
    fun createAnchor(lineNumber: DiffLineNumber): CodeDiscussionAnchor {
        val lineNumberSide = lineNumber.type
        val side = pickSide(lineNumberSide)
        return CodeDiscussionAnchor(
            projectKey,
            repository,
            side.revision,
            normalizeFilePath(side.path, channelsVm.workspace.apiVersions),
            line = if (lineNumberSide == DiffLineNumber.Side.NEW) lineNumber.number else null,
            oldLine = if (lineNumberSide == DiffLineNumber.Side.OLD) lineNumber.number else null,
        )
    }

    // oldLocation exists only in the rename case above, where the two sides have different paths.
    val location = FileContentPathImpl(projectKey, repository, path)
    val oldLocation = path2?.let {
        FileContentPathImpl(projectKey, repository, it)
    }

    // remoteFileContents exists only when inProgressMr does, so the two are either both null or
    // both set.
    val suggestionParams = if (remoteFileContents != null && inProgressMr != null) {
        CodeSuggestionVMParamsImpl(remoteFileContents, inProgressMr, diffContext)
    } else {
        null
    }

    // Selections, clicks and discussions rebuilt from stored anchors are all normalized by the
    // same calculator, so a range picked by the user and one restored from anchors cover the same
    // lines; a missing end anchor yields a one-line range.
    return createFileDiscussionsVM<DiffLineRange, DiffLineNumber>(
        ctx,
        client,
        channelsVm,
        parentFeatureLifetime,
        sessionRef = persistence,
        projectRef,
        location,
        oldLocation,
        contentBlock = diffView,
        discussions = discussions,
        getDiscussions = { lines ->
            CodeDiscussionParams(createAnchor(lines.start), createAnchor(lines.endInclusive), diffContext)
        },
        createDiscussion = { anchor, oldAnchor ->
            val start = anchor.toDiffLineNumber() ?: return@createFileDiscussionsVM null
            val end = (oldAnchor?.toDiffLineNumber()) ?: start

            val range = DiffLineRange(start, end)
            val normalized = diffLineRangeCalculator.normalizeRange(range)
            normalized to diffLineRangeCalculator.linesInRange(normalized)
        },
        reviewVm = reviewVm,
        onSelectionChanged = diffLineRangeCalculator::linesInRange,
        onDiscussionClicked = { start, end -> diffLineRangeCalculator.normalizeRange(DiffLineRange(start, end)) },
        diff = codeSnippetCtx,
        suggestCodeSnippetVmParams = suggestionParams,
        shareLinkActionContext,
        emails
    )
}
