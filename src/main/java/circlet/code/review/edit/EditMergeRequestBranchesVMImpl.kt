/*
 * Loads the commits between the chosen target and source branches and derives two things from
 * them: whether the branch selection is usable, and a suggested merge request description. Changes
 * to the repository, target or source feed repoAndBranches, which reloads commits together with
 * project. The valid and descriptionFromCommits properties then read the elements of the loaded
 * paged list. Both recompute when that list grows.
 */
package circlet.code.review.edit

import circlet.client.api.BranchInfo
import circlet.client.api.PR_Project
import circlet.code.api.CodeViewInternalService
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.MergeRequestRecord
import circlet.code.api.firstLineOrDefault
import circlet.code.review.ReviewDisplayState
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.xPagedListOnFlux
import kotlinx.coroutines.CoroutineStart
import mobile.MobileVMCtx
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.awaitValue
import runtime.reactive.derived
import runtime.reactive.loadPair
import runtime.reactive.property.map
import runtime.reactive.valueOrNull
import runtime.reactive.derivedLoading

class EditMergeRequestBranchesVMImpl(
    ctx: MobileVMCtx,
    val client: KCircletClient,
    val codeViewService: CodeViewInternalService,
    val state: Property<ReviewDisplayState>,
    val project: Property<Ref<PR_Project>>,
    val repository: Property<String>,
    val sourceBranch: MutableProperty<BranchInfo?>,
    val targetBranch: MutableProperty<BranchInfo?>,
    val mergeRequest: LoadingProperty<Ref<MergeRequestRecord>?>
) : VMBase(ctx), EditMergeRequestBranchesVM {
    /**
     * Bundling the three values lets loadPair restart the commit load whenever any one of them
     * changes.
     */
    private val repoAndBranches = derived(false) { Triple(read(repository), read(targetBranch), read(sourceBranch)) }

    val commits: LifetimedLoadingPropertyImpl<XPagedListOnFlux<GitCommitWithGraph>?> =
        loadPair(project, repoAndBranches, CoroutineStart.DEFAULT) { project, (repo, target, source) ->
            if (target == null || source == null) {
                // With a branch unset there is no list, so valid stays false and the description
                // comes out null.
                return@loadPair null
            }

            // the first batch is smaller than the following ones
            val commitsPagedList = xPagedListOnFlux(client, { next ->
                if (next?.toInt() in setOf(0, null)) 5 else 10
            }, { it.commit.id }) { info ->
                codeViewService.loadCommitGraphBatch(
                    info,
                    project.resolveOrThrow().key,
                    repo,
                    target.head,
                    source.head
                )
            }
            // Suspends on hasMoreItems before returning, so commits only reports a loaded list
            // after that wait.
            commitsPagedList.hasMoreItems.awaitValue(lifetime, false, null)
            commitsPagedList
        }

    val valid: Property<Boolean> = derived(false) {
        val target = read(targetBranch)
        val source = read(sourceBranch)
        val status = read(mergeRequest)
        // While commits is still loading, this and commits below are null, so the commit check
        // fails.
        val readCommits: XPagedListOnFlux<*>? = read(commits).valueOrNull()
        val commits = readCommits?.elements?.let { read(it) }

        // mergeRequest must have finished loading with no reference. Zero commits is accepted only
        // when the review state is not OPEN. Equal branch heads always make the selection invalid.
        target != null && source != null
                && target.head != source.head
                && status == LoadingValue.Loaded(null)
                && ((commits?.isNotEmpty() == true) || read(state) != ReviewDisplayState.OPEN)
    }

    val descriptionFromCommits: LifetimedLoadingProperty<String?> = derivedLoading {
        val flux: XPagedListOnFlux<GitCommitWithGraph>? = readLoadedValue(commits)
        val refComparableList = flux?.elements?.let { read(it) }
                ?: emptyList()

        val messages = refComparableList.map { commit ->
            val message = commit.commit.message
            // For the message "Fix\n\nDetails", title is "Fix" and body is "Details". A blank
            // first line or a blank remainder becomes null.
            val title = firstLineOrDefault(message, "").takeUnless { it.isBlank() }
            val body = message.lines().drop(1).dropWhile(String::isEmpty).joinToString("\n").takeUnless { it.isBlank() }
            title to body
        }

        // With exactly one commit, only its body is used and its title is dropped.
        if (messages.size == 1) {
            val content = buildString {
                val (_, body) = messages.first()

                body?.let {
                    append(body)
                    append("\n")
                }
            }

            content.takeUnless { it.isBlank() }
        } else {
            // titles are bolded only when some commit has a body
            val formatCommitNames = messages.any { it.second != null }
            val content = buildString {
                // Each commit is written as its title, a blank line when a body follows, the body,
                // then one empty separator line.
                messages.forEach { (title, body) ->
                    if (title != null) {
                        append(if (formatCommitNames) "**$title**" else title)
                        append("\n")
                        if (body != null) append("\n")
                    }
                    if (body != null) {
                        append(body)
                        append("\n")
                    }
                    if (title != null || body != null) append("\n")
                }
            }
            // An empty commit list or all-blank messages give null.
            content.takeUnless { it.isBlank() }
        }
    }
}
