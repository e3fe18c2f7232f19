/*
 * Holds one npm package type instance shared within the module.
 */
package circlet.packages.npm

/**
 * Uses the default id, "npm".
 */
internal val npmPackageType = NpmPackageType()
