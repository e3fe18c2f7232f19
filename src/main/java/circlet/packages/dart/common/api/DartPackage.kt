/*
 * Groups a package's name, latest and versions values, all of them untyped and nullable.
 */
package circlet.packages.dart.common.api

data class DartPackage(val name: Any?, val latest: Any?, val versions: Any?)
