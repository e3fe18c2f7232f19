/*
 * Carries a version, its archive URL and its pubspec as untyped, nullable values.
 */
package circlet.packages.dart.common.api

data class DartPackageVersion(val version: Any?, val archiveUrl: Any?, val pubspec: Any?)
