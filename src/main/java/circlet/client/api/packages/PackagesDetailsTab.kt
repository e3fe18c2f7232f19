package circlet.client.api.packages

/**
 * A tab of the package details page; each package type has its own set.
 */
interface PackagesDetailsTab
