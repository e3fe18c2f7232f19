package circlet.packages.api.impl

import circlet.packages.api.Packages

/**
 * Client proxy for API service "circlet.packages.api.Packages".
 */
internal class PackagesProxy: Packages
