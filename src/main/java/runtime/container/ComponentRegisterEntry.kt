/*
 * Declares ComponentRegisterEntry, holding a private list of DiagnosticsInfo records that nothing
 * in this class reads.
 */
package runtime.container

class ComponentRegisterEntry {
    private val diagnosticsInfo = mutableListOf<DiagnosticsInfo>()
}
