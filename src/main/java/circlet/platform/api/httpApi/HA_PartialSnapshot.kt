/*
 * Tree node with a name, a nullable depth and nullable child snapshots.
 */
package circlet.platform.api.httpApi

class HA_PartialSnapshot(val depth: Int?, val name: String, val children: List<HA_PartialSnapshot>?)
