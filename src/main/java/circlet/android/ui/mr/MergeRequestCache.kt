/*
 * Holds one process-wide lifetime for review screens and reuses review details view models through
 * the session cache, so repeated requests for the same review id return the cached instance for as
 * long as the cache keeps it.
 */
package circlet.android.ui.mr

import circlet.android.runtime.SessionCache
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested

object MergeRequestCache {
    @JvmField
    var lifetimeSource: LifetimeSource? = null

    fun workspaceLifetime(workspace: Workspace): LifetimeSource {
        // A terminated lifetime is replaced by a fresh one nested in the workspace lifetime
        val workspaceLifetime = lifetimeSource?.takeUnless { it.isTerminated }
            ?: workspace.lifetime.makeNested()
        this.lifetimeSource = workspaceLifetime
        return workspaceLifetime
    }

    fun getOrCreateReviewVm(
        inMemCache: SessionCache,
        codeReviewId: String,
        impl: () -> AndroidReviewDetailsVMImpl
    ): AndroidReviewDetailsVMImpl {
        val key = "code_review_vm_${codeReviewId}"
        val vm = inMemCache.get(key) as? AndroidReviewDetailsVMImpl
        // The factory runs only when the key is absent or holds a value of another type, and its
        // result is then stored under the same key.
        return vm ?: impl.invoke().also {
            inMemCache.put(it, key)
        }
    }
}
