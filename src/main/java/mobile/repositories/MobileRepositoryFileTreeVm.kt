/*
 * Loads one directory listing of a repository branch for a mobile file browser and publishes it
 * through reactive properties. Changes to the branch or the path are merged and throttled, and
 * each one that passes starts a coroutine. That coroutine lists and sorts the entries, fetches
 * committer dates for their commits, and builds the directory chain from root to the path. It then
 * clears the loading flag. A null branch blocks loading, so the init block fills in the
 * repository's default branch when the constructor got none.
 */
package mobile.repositories

import circlet.client.api.BranchInfo
import circlet.client.api.ListFilesOptions
import circlet.client.api.ProjectKey
import circlet.client.api.fileExists
import circlet.client.api.impl.toCodeViewService
import circlet.client.api.impl.toRepositoryService
import circlet.code.api.impl.toCodeViewInternalService
import circlet.platform.client.ApiService
import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.RpcException
import runtime.dispatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.merge
import runtime.reactive.throttle

class MobileRepositoryFileTreeVm(
    val lifetime: Lifetime,
    val projectKey: ProjectKey,
    val repositoryName: String,
    private val apiService: ApiService,
    initialPath: String,
    branchInfo: BranchInfo?,
) {
    /**
     * Public and mutable: callers navigate by assigning a new path here, and each assignment
     * triggers a reload.
     */
    val pathProperty = PropertyImpl(initialPath)
    val pathSource: Source<String> = pathProperty

    private val branchProperty: PropertyImpl<BranchInfo?> = PropertyImpl(branchInfo)
    val branchSource: Property<BranchInfo?> = branchProperty

    private val filesProperty = PropertyImpl(emptyList<GitFileWithLastUpdate>())
    val filesSource: Property<List<GitFileWithLastUpdate>> = filesProperty

    private val directoriesProperty = PropertyImpl(emptyList<GitDirectory>())
    val directoriesSource: Property<List<GitDirectory>> = directoriesProperty

    /**
     * Starts true; this class only ever sets it to false, once a listing completes.
     */
    private val loadingProperty = PropertyImpl(true)
    val loadingSource: Property<Boolean> = loadingProperty

    init {
        // A branch given to the constructor is kept. If the repository details are null, the
        // branch stays null and no listing runs.
        launch(lifetime, dispatcher) {
            val repositoryService = apiService.toRepositoryService()
            val info = repositoryService.getRepoDetails(projectKey, repositoryName)
            if (branchProperty.value == null) {
                branchProperty.value = info?.defaultBranch
            }
        }

        listOf(
            branchSource,
            pathSource
        )
            .merge()
            .throttle(50L, dispatcher)
            .forEach(lifetime) {
                // Without a branch nothing is listed, for example before the default branch
                // arrives or while changeBranch swaps branches; the later non-null value triggers
                // the load.
                val branch = branchProperty.value ?: return@forEach

                launch(lifetime, dispatcher) {
                    val files = try {
                        val codeViewService = apiService.toCodeViewService()
                        // Reads the path again at this point, so the listing uses the path current
                        // when the coroutine runs.
                        val files = codeViewService.listFiles(
                            projectKey,
                            repositoryName,
                            branch.ref,
                            pathProperty.value,
                            null,
                            listOf(
                                ListFilesOptions.directories,
                                ListFilesOptions.lastModified
                            ),
                            null
                        )
                        // Lower rank comes first and ties go by path; for example a DIR (0) sorts
                        // before a FILE (3). Types missing from the map also rank 0.
                        files.orEmpty().sortedWith { a, b ->
                            val rankA = entryTypeRank[a.type] ?: 0
                            val rankB = entryTypeRank[b.type] ?: 0
                            if (rankA == rankB) {
                                pathComparator.compare(a.path, b.path)
                            } else {
                                rankA.compareTo(rankB)
                            }
                        }
                    } catch (e: RpcException) {
                        // An RPC failure is logged and treated as an empty listing, which then
                        // leads to the path check below.
                        KLoggers.logger(CoroutineScope::class).info("", e)
                        emptyList()
                    }

                    // Only entries with a real commit id (not empty and not all zeros)
                    val commitToFile = files.filter { commit -> commit.commit.any { it != '0' } }.associateBy { it.commit }

                    val codeViewInternalService = apiService.toCodeViewInternalService()
                    // Sends only the distinct real commit ids, since associateBy keeps one entry
                    // per key.
                    val unfurlsLastUpdate = codeViewInternalService.getCommitMessageUnfurls(projectKey, repositoryName, commitToFile.keys.toList())
                    // Files whose commit is absent from this map get a null date.
                    val map = unfurlsLastUpdate.associate { it.commit.id to it.commit.committerDate }

                    filesProperty.value = files.map {
                        GitFileWithLastUpdate(it, map[it.commit])
                    }

                    // For "src/app" the loop adds ("src/app","app"), then ("src","src"), and the
                    // root entry is added last; the list is reversed below so root comes first.
                    var path = pathProperty.value
                    val directories = mutableListOf<GitDirectory>()
                    while (path != "" && path != "/") {
                        directories.add(
                            GitDirectory(
                                path,
                                path.substringAfterLast('/').let { it.substringBeforeLast("/", it) }
                            )
                        )
                        // Drops the last segment; once no slash is left the path becomes "" and
                        // the loop ends.
                        path = path.substringBeforeLast('/', "")
                    }
                    directories.add(GitDirectory("/", "root"))

                    directoriesProperty.value = directories.reversed()

                    // An empty listing may mean the path is a file or does not exist; only a
                    // missing path is reset.
                    if (files.isEmpty()) {
                        resetPathIfItDoesntExist(pathProperty.value)
                    }

                    loadingProperty.value = false
                }
            }
    }

    private suspend fun resetPathIfItDoesntExist(path: String) {
        // Root is never reset, so an empty repository stays at root.
        if (path == "/") return

        val branch = branchProperty.value ?: return

        val codeViewService = apiService.toCodeViewService()
        // Tests the property's current value rather than the argument.
        val isFile = codeViewService.fileExists(projectKey, repositoryName, branch.ref, pathProperty.value)
        if (!isFile) {
            // Assigning root starts a new listing through the merged sources.
            pathProperty.value = "/"
        }
    }

    fun changeBranch(
        branch: BranchInfo?
    ) {
        launch(lifetime, dispatcher) {
            // Setting null first pauses listing while the default branch is looked up; a null
            // argument selects the repository default.
            branchProperty.value = null
            branchProperty.value = branch ?: apiService.toRepositoryService()
                .getRepoDetails(projectKey, repositoryName)
                ?.defaultBranch
        }
    }
}
