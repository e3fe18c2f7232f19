/*
 * Mirrors pubspec fields as fourteen untyped, nullable properties, so a value of any type, or
 * null, fits each field.
 */
package circlet.packages.dart.common.api

data class DartPubspec(
    val name: Any?,
    val description: Any?,
    val version: Any?,
    val homePage: Any?,
    val repository: Any?,
    val issueTracker: Any?,
    val documentation: Any?,
    val dependencies: Any?,
    val devDependencies: Any?,
    val dependencyOverrides: Any?,
    val environment: Any?,
    val platforms: Any?,
    val executables: Any?,
    val flutter: Any?) {
    /**
     * The empty companion object lets extension functions be declared on DartPubspec.Companion.
     */
    companion object
}
