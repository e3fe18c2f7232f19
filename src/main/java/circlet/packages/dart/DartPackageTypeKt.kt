@file:JvmName("DartPackageTypeKt")

package circlet.packages.dart

/**
 * Shared instance handed to every DartPackageVersionDetails as its packageType.
 */
public val DEFAULT: DartPackageType = DartPackageType()
