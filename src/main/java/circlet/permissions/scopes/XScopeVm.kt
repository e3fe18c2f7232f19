/*
 * Keeps a list of permission contexts, each holding its granted rights, and renders them as an
 * XScope. The inner view model adds contexts from identifiers. It skips duplicates, resolves
 * project and channel references through the client, and appends an entry that has no rights.
 * updateRights then swaps in the rights for the matching context. addGlobalContextIfMissing makes
 * sure a global entry exists and reorders the whole list. The contexts block subscribes to both
 * allScopes and scopes, so a change to either one re-runs grantScopes with the current value of
 * the other.
 */
package circlet.permissions.scopes

import circlet.client.api.ChannelPermissionContext
import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.GlobalPermissionContext
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.auth.toScopeString
import circlet.client.api.impl.asM2
import circlet.client.api.impl.createProjects
import circlet.platform.api.oauth.XScope
import circlet.platform.api.oauth.XScopeGrant
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

class XScopeVm protected constructor(ctx: VMCtx, val client: KCircletClient) : VMBase(ctx) {

    /**
     * When true, grantScopes renders the all-scopes value and ignores the per-context rights.
     */
    val allScopes = Property(false)

    /**
     * Always replaced with a new list rather than mutated, so each change reaches the subscribers
     * in contexts.
     */
    val scopes = Property<List<ScopeInContext>>(emptyList())

    inner class ScopeInContextVm protected constructor(ctx: VMCtx) : VMBase(ctx) {
        // A null identifier is ignored. Otherwise the context is added in a coroutine, and only a
        // newly added context gets its rights set to an empty list.
        private val onIdentifier: (PermissionContextIdentifier?) -> Unit = { identifier ->
            if (identifier != null) {
                launchInScope(CoroutineStart.DEFAULT) {
                    addContext(identifier)?.let { context ->
                        val update: (List<RightDescriptorDTO>) -> Unit = { rights -> updateRights(context, rights) }
                        update(emptyList())
                    }
                }
            }
        }

        suspend fun addContext(identifier: PermissionContextIdentifier): PermissionContextApi? {
            // A context that is already present yields null, so onIdentifier skips the rights
            // update for duplicates.
            if (scopes.value.any { it.context.identifier == identifier }) {
                return null
            }
            // Identifiers of any other type return null and leave the list unchanged.
            val toAppend: PermissionContextApi = when (identifier) {
                is GlobalPermissionContextIdentifier -> GlobalPermissionContext
                is ProjectPermissionContextIdentifier -> {
                    // A project that can't be found is not added at all and the call returns null.
                    val project = createProjects(client.api).getProjectRef(identifier.project) ?: return null
                    ProjectPermissionContext(project)
                }
                is ChannelPermissionContextIdentifier -> {
                    // The channel record is fetched through the client's API and wrapped as a
                    // channel context.
                    ChannelPermissionContext(client.api.asM2().getChannelRecord(identifier.channel))
                }
                else -> return null
            }
            // The new entry starts with no rights, and updateRights fills them in later.
            val newContext = ScopeInContext(toAppend, listOf())
            scopes.value = scopes.value + newContext
            return newContext.context
        }

        fun updateRights(context: PermissionContextApi, rights: List<RightDescriptorDTO>) {
            // Entries are matched by context equality and rebuilt, so the replaced entry gets a
            // fresh showProjectKeys that starts as false.
            scopes.value = scopes.value.map { if (it.context == context) ScopeInContext(context, rights) else it }
        }

        // Global context first, then projects, then channels
        fun addGlobalContextIfMissing() {
            // Adds at most one global entry, so repeated calls keep a single one.
            if (scopes.value.none { it.context is GlobalPermissionContext }) {
                scopes.value = scopes.value + ScopeInContext(GlobalPermissionContext, listOf())
            }
            // Contexts of other types sort last. Within a group, projects sort by resolved name
            // when showProjectKeys is set and by id otherwise, and channels sort by id.
            scopes.value = scopes.value.sortedWith(compareBy<ScopeInContext> {
                when (it.context) {
                    is GlobalPermissionContext -> 0
                    is ProjectPermissionContext -> 1
                    is ChannelPermissionContext -> 2
                    else -> 3
                }
            }.thenBy { scope ->
                when (val context = scope.context) {
                    is ProjectPermissionContext -> if (scope.showProjectKeys.value) context.project.resolve().name else context.project.id
                    is ChannelPermissionContext -> context.channel.id
                    else -> context.identifier.toScopeString()
                }
            })
        }
    }

    /**
     * The subscriptions on allScopes and scopes are tied to the lifetime of the Lifetimed
     * receiver.
     */
    private val contexts: suspend Lifetimed.() -> Unit = {
        allScopes.forEach(lifetime) { all -> grantScopes(this@XScopeVm, scopes.value, all) }
        scopes.forEach(lifetime) { grantScopes(this@XScopeVm, it, allScopes.value) }
    }

    companion object {
        @JvmStatic
        fun grantScopes(vm: XScopeVm, list: List<ScopeInContext>, all: Boolean) {
            if (all) {
                XScope.All.render()
            } else {
                // Each grant pairs a context's scope string with one right code. For example, a
                // global entry with rights r1 and r2 gives two grants, both with context xacc:/.
                val grants = list.flatMap { scopeInContext -> scopeInContext.permissions.map { XScopeGrant(context = scopeInContext.context.identifier.toScopeString(), rightCode = it.rightCode) } }
                if (grants.isNotEmpty()) {
                    // The grants are copied into an ArrayList before the scope is built.
                    XScope.Scope(ArrayList(grants)).render()
                } else XScope.None.render()
            }
        }
    }
}
