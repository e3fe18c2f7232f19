/*
 * Summary holding display text and two integers, total and count.
 */
package circlet.platform

data class DevToolsStateSummary(val text: String, val total: Int, val count: Int)
