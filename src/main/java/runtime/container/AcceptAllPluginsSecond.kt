/*
 * Second plugin predicate that likewise returns true for any plugin given.
 */
package runtime.container

class AcceptAllPluginsSecond : (Plugin) -> Boolean {
    override fun invoke(it: Plugin): Boolean = true
}
