/*
 * Builds a lazily loaded file tree for one repository at a given revision. The breadcrumb list is
 * derived reactively from the path of the node read from keyProperty and is exposed through the
 * breadcrumbs override. fetchChildren lists the entries under one directory through the code view
 * service. Each breadcrumb's key is a cumulative path, and its title is that path's last segment.
 */
package mobile.utils

import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.ListFilesOptions
import circlet.client.api.ProjectKey
import circlet.client.api.impl.toCodeViewService
import circlet.workspaces.Workspace
import mobile.MobileVMCtx
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.ui.AsyncLazyModel
import runtime.ui.ChildLoadResult

/**
 * Tree VM for browsing a repository file tree from the repository root.
 */
class MobileRepositoryTreeVM(
    val projectKey: String,
    val repository: String,
    val revision: String?,
    ctx: MobileVMCtx,
    workspace: Workspace
) : MobileTreeVM<String, GitFile>({ it?.value?.path }, ctx, workspace) {

    // Repo root -> current directory path as breadcrumb string
    val _breadcrumbs: Property<List<Breadcrumb<String>>> = derived(false) {
        val path = read(keyProperty)?.value?.path
        // For the path "/src/main" the segments are "/", "/src" and "/src/main". A null, empty or
        // "/" path gives only the root entry.
        val segments = if (path.isNullOrEmpty() || path == "/") listOf("/")
        else buildList {
            add("/")
            var acc = ""
            for (p in path.split("/")) {
                // Skips the empty pieces that leading, trailing or doubled slashes produce.
                if (p.isEmpty()) continue
                acc += "/$p"
                add(acc)
            }
        }
        segments.map { seg ->
            val title = if (seg.isEmpty() || seg == "/") "Root" else seg.trimEnd('/').substringAfterLast('/')
            Breadcrumb(seg, title)
        }
    }

    override val breadcrumbs: Property<List<Breadcrumb<String>>>
        get() = _breadcrumbs

    override suspend fun fetchChildren(file: GitFile?): ChildLoadResult<GitFile> {
        // A null file stands for the repository root, which is listed as "/".
        val path = file?.path ?: "/"
        val service = workspace.client.apiService.toCodeViewService()
        val files = service.listFiles(
            ProjectKey(projectKey),
            repository,
            revision,
            path,
            null,
            listOf(ListFilesOptions.directories),
            null
        )
        // A null or empty listing returns Empty rather than Results with an empty list.
        if (files.isNullOrEmpty()) return ChildLoadResult.Empty()
        // Wraps each entry with a flag that is true only for DIR entries.
        val infos = files.map { f ->
            AsyncLazyModel.ChildInfo(
                f,
                f.type == GitEntryType.DIR
            )
        }
        return ChildLoadResult.Results(infos)
    }

    companion object
}
