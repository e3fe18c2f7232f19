/*
 * Factory that ignores its string argument and returns a fresh thread-safe mutable set backed by a
 * ConcurrentHashMap.
 */
package runtime.container

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class NewConcurrentStringSet : (String) -> MutableSet<String> {
    override fun invoke(it: String): MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
}
