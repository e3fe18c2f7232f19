package circlet.platform.api

import runtime.persistence.PersistenceKey

class ArenaFromPluginKey() : PersistenceKey {
    override fun toString(): String = "ArenaFromPluginKey(arenaPrefix=null)"

    override fun equals(other: Any?): Boolean {
        return other is ArenaFromPluginKey
    }

    // The prefix is always null, so hashing fails
    override fun hashCode(): Int = throw NullPointerException()
}
