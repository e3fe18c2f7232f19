/*
 * Orders plugins by their descriptor's plugin name, using natural string ordering.
 */
package runtime.container

import java.util.Comparator

class PluginComparator : Comparator<Plugin> {
    override fun compare(o1: Plugin, o2: Plugin): Int {
        return compareValues(o1.descriptor.plugin.name, o2.descriptor.plugin.name)
    }
}
