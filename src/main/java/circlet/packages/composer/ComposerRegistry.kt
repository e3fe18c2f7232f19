package circlet.packages.composer

/**
 * Shared ComposerPackageType instance whose id is the default "composer".
 */
val composerPackageType = ComposerPackageType()
