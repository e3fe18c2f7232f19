/*
 * Persistence key for one chat arena, stored under the wider Arena<*> type. Two keys are equal
 * when their arenas are equal, and the hash comes from the arena, so keys behave consistently in
 * hash maps.
 */
package circlet.platform.api

import circlet.client.api.ChatArena
import runtime.persistence.PersistenceKey

class ArenaPersistenceKey(arena: ChatArena) : PersistenceKey {
    val arena : Arena<*> = arena

    override fun toString(): String = "ArenaPersistenceKey(arena=" + arena + ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ArenaPersistenceKey) return false
        if (arena == other.arena) { } else { return false }

        return true
    }

    override fun hashCode(): Int = arena.hashCode()
}
