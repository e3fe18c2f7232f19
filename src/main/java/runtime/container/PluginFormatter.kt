/*
 * Renders one plugin as a list entry: its name, then its display version in brackets, then each
 * scan URL on its own indented line.
 */
package runtime.container

class PluginFormatter : (Plugin) -> String {
    override fun invoke(ext: Plugin): String {
        // The leading newline prefix puts the first URL below the header line.
        val libsString = ext.scanUrls.joinToString("\n", prefix = "\n", transform = UrlToLine)
        return StringBuilder().apply {
            append("  * ")
            append(ext.descriptor.plugin.name)
            append(" [${ext.descriptor.displayVersion}]")
            appendln(" < ${libsString}")
        }.toString()
    }
}
