package circlet.platform.api

import runtime.persistence.PersistenceKey

/**
 * Persistence for the arenas whose ids start with [prefix].
 */
class ArenaFromPluginKey(val prefix: String) : PersistenceKey {
    override fun toString(): String = "ArenaFromPluginKey(arenaPrefix=$prefix)"

    override fun equals(other: Any?): Boolean {
        return other is ArenaFromPluginKey && other.prefix == prefix
    }

    override fun hashCode(): Int = prefix.hashCode()
}
