/*
 * Builds the mobile view model that compares two branches of one repository and shows the changed
 * files as a diff list. The branch names are reactive properties, and changing either one reloads
 * the batch of changed files. That result feeds mergePreview, which in turn feeds the files
 * provider, sorted by path. The display flags come from the optional settings and read false until
 * settings are present. The selected file path and the optional line range decide which file the
 * items view marks as selected.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.InlineDiff
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.impl.toCodeViewService
import circlet.code.api.CodeReviewService
import circlet.code.review.discussions.SelectedDiffLineRange
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import mobile.MobileVMBase
import mobile.MobileVMCtx
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.immutable
import runtime.reactive.load

class MobileCodeBranchesDiffVM(
    override val vmCtx: MobileVMCtx,
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val projectKey: ProjectKey,
    private val repository: String,
    private val sourceBranch: Property<String>,
    private val targetBranch: Property<String>,
    private val projectRef: Ref<*>,
    private val settings: Property<CodeDiffSettings?>,
    private val selectedFile: Property<String?>,
    private val selectedLineRange: SelectedDiffLineRange?,
) : MobileVMBase(lifetime, vmCtx) {

    /**
     * Resolves the project reference, fetching it when it is not already available.
     */
    val loadingProject = load { projectRef.resolveOrFetch() }

    /**
     * True once a settings value is present, and each flag below falls back to false while
     * settings are null.
     */
    val areSettingsLoaded = derived { read(settings) != null }

    val automaticallyCollapseReadFiles = derived { read(settings)?.collapseReadFiles ?: false }

    val automaticallyReadViewedFiles = derived { read(settings)?.markReadViewedFiles ?: false }

    val ignoreWhitespaces = derived { read(settings)?.ignoreWhitespaces ?: false }

    val isDiscussionsShown = derived { read(settings)?.showDiscussions ?: false }

    val squashSimpleChanges = derived { read(settings)?.squashSimpleChanges ?: false }

    val tooManyFilesInReview = derived { read(settings)?.tooManyFilesInReview ?: false }

    // Reloads the branch comparison whenever one of the branches changes
    val changes = derived {
        // Both branches are read inside load, so a change to either branch starts a new request,
        // which uses the service's default batch info.
        load {
            workspace.client.api.toCodeViewService().getChangedFilesBatch(
                projectKey,
                repository,
                read(sourceBranch),
                read(targetBranch),
                CodeReviewService.defaultBatchInfo
            )
        }
    }

    /**
     * Unwraps the loaded result of the current request, so consumers stay in the loading state
     * until the request finishes.
     */
    val mergePreview = derivedLoading { loadedValue(read(changes)) }

    val itemsVM = derivedLoading {
        val provider = object : CodeDiffFilesProvider<GitMergedFile> {
            override val files: LifetimedLoadingProperty<List<GitMergedFile>> = derivedLoading {
                // Files of the merge preview, ordered by their sortable path
                loadedValue(mergePreview).diff.files.sortedBy { toSortableFilePath(it.name) }
            }
        }
        val locatorForFile = { file: GitMergedFile ->
            { lineNumber: DiffLineNumber, _: DiffLineNumber? ->
                Navigator.projects.project(projectKey)
            }
        }
        // Files get no inline annotation (null) and an empty extra list, and every file shares the
        // same collapse-read-files flag.
        MobileCodeDiffItemsVM(
            provider,
            locatorForFile,
            { MobileDiffReadingVM() },
            { visible: Boolean -> visible },
            { _: GitMergedFile, _: InlineDiff -> null },
            { _: GitMergedFile -> immutable(emptyList()) },
            { _: GitMergedFile -> automaticallyCollapseReadFiles },
            { file: GitMergedFile ->
                derived(false) {
                    // Example: if selectedFile equals file.name and there is no range, the whole
                    // file is selected. With a range, only that range is selected. Any other file
                    // gets null.
                    if (isSamePath(read(selectedFile), file.name)) {
                        if (selectedLineRange == null) InlineCodeDiffFileSelection.File
                        else InlineCodeDiffFileSelection.DiffRange(selectedLineRange)
                    } else {
                        null
                    }
                }
            },
        )
    }
}
