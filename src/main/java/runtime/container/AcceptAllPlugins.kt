/*
 * Plugin filter that accepts every plugin by always returning true.
 */
package runtime.container

class AcceptAllPlugins : (Plugin) -> Boolean {
    override fun invoke(it: Plugin): Boolean = true
}
