/*
 * Holds package names; the empty companion object lets extension functions attach to the type.
 */
package circlet.packages.pypi.common.metadata

data class PythonSimpleIndex(
    val packageNames: List<String>
) {
    companion object
}
