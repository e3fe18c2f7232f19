/*
 * Keeps one permissions flux per channel key and shares it across callers. It also hooks a
 * decorator into the shared M2 API decorators, so a failing call can invalidate that channel's
 * flux through realCaches and cacheKeys.
 */
package circlet.m2.permissions

import circlet.client.api.impl.M2ApiDecorators
import circlet.m2.channel.ChannelVisibility
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.utils.LifetimedValueMap

class ChatPermissionsFluxCache(
    client: KCircletClient,
    private val workspace: Workspace,
    override val lifetime: Lifetime
) : Lifetimed {
    internal val realCaches = LifetimedValueMap<String, ChatPermissionsFluxReal>(lifetime)
    private val persistence = ChatPermissionsPersistenceSupport(client, lifetime)
    /**
     * Pulls the channel id out of error text such as "(ID=abc123)"; group 1 holds the id.
     */
    internal val idPattern = Regex("""\(ID=([a-zA-Z0-9]+)\)""")
    internal val cacheKeys = mutableMapOf<String, String>()

    init {
        val service = M2ApiDecorators
        val decorator = ChatPermissionsFluxCacheDecorator(this)
        // Once added, the decorator is removed again when this cache's lifetime ends.
        if (decorator !in service.decorators) {
            service.decorators.add(decorator)
            lifetime.add { service.decorators.remove(decorator) }
        }
    }

    fun getFlux(
        lifetime: Lifetime,
        visibility: ChannelVisibility,
        channelId: String,
        channelType: String,
        cacheKey: String?
    ): ChatPermissionsFlux {
        // Without an explicit cacheKey, the key joins id and type, so channel "c1" of type "dm"
        // gives "c1_dm". The latest key for an id overwrites earlier ones in cacheKeys.
        val key = cacheKey ?: "${channelId}_$channelType"
        cacheKeys[channelId] = key
        val cache = realCaches.getOrCreate(key, lifetime) { _, lt ->
            ChatPermissionsFluxReal(lt, persistence, workspace, channelId, key)
        }.value

        cache.addVisibilitySubscription(lifetime, visibility.isActive)

        return cache
    }
}
