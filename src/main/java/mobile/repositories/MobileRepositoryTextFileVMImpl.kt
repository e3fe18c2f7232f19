/*
 * Loads the contents of one repository file and exposes the result, progress and failures as
 * reactive state. On construction it sets loading, then starts a UI coroutine bound to the
 * lifetime. The coroutine uses the given commit, or else the head found by a branch lookup, and
 * fetches the file content into content. Any exception is passed to errors instead of propagating,
 * and loading is cleared afterwards either way.
 */
package mobile.repositories

import circlet.client.api.FileContent
import circlet.client.api.impl.toCodeViewService
import circlet.workspaces.Workspace
import kotlin.math.max
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import runtime.Ui
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.immutable

class MobileRepositoryTextFileVMImpl(
    lifetime: LifetimeSource,
    private val workspace: Workspace,
    private val info: MobileRepositoryTextFileInfo
) : Lifetimed, MobileRepositoryTextFileVM {

    override val lifetime: Lifetime = lifetime

    /**
     * Takes the last path segment after removing trailing slashes, e.g. "src/a/b.kt/" gives
     * "b.kt"; a path with no slash is kept whole.
     */
    val fileName = info.path.trimEnd('/').let { it.substringAfterLast("/", it) }.immutable()

    val content = PropertyImpl<FileContent?>(null)

    val errors = Signal.create<Throwable>()

    val loading = PropertyImpl(false)

    init {
        // Selection range built from the requested line; the property itself is not kept
        PropertyImpl<IntRange?>(run {
            val startLine = info.selectedLine
            if (startLine != null) {
                IntRange(
                    start = max(0, startLine - 1),
                    endInclusive = max(0, startLine - 1) + (info.selectionLength ?: 1) - 1
                )
            } else {
                null
            }
        })

        loading.value = true
        launchWithLifetime(lifetime, Ui) {
            try {

                val commit = info.commit ?: run {
                    val codeViewService = workspace.client.apiService.toCodeViewService()
                    val repo = codeViewService.getBranch(info.projectKey, info.repository)
                    // A null lookup result raises an error, which the catch below sends to errors.
                    repo?.head ?: error("No branch '${info.repository}' in ${info.projectKey}")
                }

                content.value = workspace.client.apiService.toCodeViewService().getFileContent(
                    info.projectKey,
                    info.repository,
                    commit,
                    info.path
                )
            } catch (th: Throwable) {
                errors.fire(th)
            }

            // Reached after both success and a caught failure.
            loading.value = false
        }
    }
}
