@file:JvmName("DartPackageTypeKt")

package circlet.packages.dart

/**
 * Shared instance handed to every DartPackageVersionDetails as its type.
 */
public val DEFAULT: DartPackageType = DartPackageType()
