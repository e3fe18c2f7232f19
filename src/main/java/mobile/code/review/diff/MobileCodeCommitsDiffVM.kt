/*
 * Builds the mobile view model for the combined diff of a set of commits in one repository. The
 * project is resolved first, because its key is needed before any commit changes can be requested.
 * The changes are then loaded as one batch, sorted by file path and passed to an inline diff view
 * model, while the derived flags expose the user's diff settings. The changes are loaded in two
 * places: `changes` only feeds the truncation check, and `filesProvider` feeds the file list. Both
 * recompute when `commitIds` changes.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectsLocation
import circlet.client.api.getChangePath
import circlet.client.api.impl.codeView
import circlet.code.api.CodeReviewService
import circlet.code.review.changes.LimitedList
import circlet.code.review.discussions.SelectedDiffLineRange
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import mobile.MobileVMBase
import mobile.MobileVMCtx
import runtime.batch.Batch
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.load
import runtime.reactive.property

class MobileCodeCommitsDiffVM(
    override val vmCtx: MobileVMCtx,
    lifetime: Lifetime,
    private val workspace: Workspace,
    projectId: String,
    private val repository: String,
    commitIds: Property<Set<String>>,
    private val selectedFilePath: Property<String?>,
    selectedRange: SelectedDiffLineRange?,
    settings: Property<UserCodeReviewSettings?>
) : MobileVMBase(vmCtx, lifetime) {

    /**
     * Resolves the project reference once; `changes`, `filesProvider`, `itemsVM` and `treeVM` all
     * wait on this value for the project key.
     */
    private val loadingProject = load {
        Ref<PR_Project>(projectId, ProjectArena.arenaType, workspace.client.arena).resolve()
    }

    private suspend fun loadChanges(
        workspace: Workspace,
        projectKey: ProjectKey,
        commits: Iterable<String>
    ): LimitedList<GitCommitChangeInRepository> {
        // Asks for all given commits in one request using the default batch info, so the returned
        // items may be fewer than the total the server reports.
        val from = workspace.client.api.codeView()
            .getCommitBranchesBatch(
                CodeReviewService.defaultBatchInfo,
                projectKey,
                commits.toList()
            )

        // Each item is tagged with this view model's repository name; only the offset and the
        // items reach the returned list, and `next` is dropped.
        val batch = Batch(
            offset = from.offset,
            next = from.next,
            items = from.items.map { GitCommitChangeInRepository(repository, it) }
        )
        return LimitedList(batch.offset, batch.items)
    }

    /**
     * Holds null until the project is loaded, then a loading value that reloads whenever the
     * commit set changes.
     */
    private val changes = derived {
        // changes can only be requested once the project key is known
        val projectKey = (loadingProject.live as? LoadingValue.Loaded)?.value?.key ?: return@derived null
        load {
            loadChanges(workspace, projectKey, commitIds.live)
        }
    }

    /**
     * Reads the project key and the commit set, so the provider rebuilds when either changes;
     * files are sorted by sortable path to give a stable display order.
     */
    private val filesProvider = derivedLoading {
        val projectKey = readLoadedValue(loadingProject).key
        val commits = commitIds.live
        val changes = load {
            loadChanges(workspace, projectKey, commits)
        }
        object : CodeDiffFilesProvider<GitCommitChangeInRepository> {
            override val files = derivedLoading {
                readLoadedValue(changes).list.sortedBy { it.change.getChangePath().toSortableFilePath() }
            }
        }
    }

    /**
     * A null settings value means the settings are not loaded yet, so every flag below reads false
     * until they arrive.
     */
    val areSettingsLoaded = derived { settings.live != null }

    val isDiscussionsShown = derived { settings.live?.diffProperties?.showDiscussions == true }

    val ignoreWhitespaces = derived { settings.live?.diffProperties?.ignoreWhitespaces == true }

    val squashSimpleChanges = derived { settings.live?.diffProperties?.squashSimpleChanges == true }

    val automaticallyReadViewedFiles = derived {
        settings.live?.diffProperties?.automaticallyReadViewedFiles == true
    }

    val automaticallyCollapseReadFiles = derived {
        settings.live?.diffProperties?.autoCollapseReadFiles == true
    }

    /**
     * For example, if the batch reports a total count of 500 but returns 300 items, this is true;
     * a missing total count gives false.
     */
    val tooManyFilesInReview = derived {
        val loaded = (changes.live?.live as? LoadingValue.Loaded)?.value
        val totalCount = loaded?.totalCount
        // the loaded list is cut when the batch reports more files than it returned
        loaded != null && totalCount != null && totalCount > loaded.list.size
    }

    /**
     * Built only after both the project and the files provider have loaded; the locator ignores
     * the line number and always points to the project location.
     */
    val itemsVM = derivedLoading {
        val projectKey = readLoadedValue(loadingProject).key
        val files = readLoadedValue(filesProvider).files

        val locatorForFile = { file: GitCommitChangeInRepository ->
            DiffLineLocator(file) { lineNumber, _ ->
                ProjectsLocation.getProjectLocation(Navigator.projects, projectKey)
            }
        }

        MobileInlineCodeDiffVM(
            vmCtx,
            files,
            { MobileDiffReadingVM() },
            { it },
            { _, _ -> },
            { _ -> property(emptyList()) },
            { inlineDiffLoader(it, projectKey) },
            { file ->
                derived(lifetime, false) {
                    // A file whose path matches the selected path is selected as a whole when no
                    // range was given, or at that range otherwise; other files get null.
                    if (selectedFilePath.live.isSamePath(file.change.getChangePath())) {
                        if (selectedRange == null) InlineCodeDiffFileSelection.File
                        else InlineCodeDiffFileSelection.DiffRange(selectedRange)
                    } else null
                }
            },
            locatorForFile
        )
    }

    /**
     * Suspends until the files provider and the project are loaded, and creates a new child
     * context on each call.
     */
    suspend fun treeVM(selectedFile: String): MobileCodeCommitsDiffTreeVM {
        val ctx = MobileVMCtx.create(vmCtx)
        val workspace = workspace
        val provider = filesProvider.awaitLoaded()
        val project = loadingProject.awaitLoaded()
        return MobileCodeCommitsDiffTreeVM(ctx, workspace, provider, project.key, selectedFile)
    }
}
