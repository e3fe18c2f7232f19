/*
 * Declares the internal GlobalPackages implementation whose operations are added as extension
 * functions.
 */
package circlet.packages.api.impl

import circlet.packages.api.GlobalPackages

internal class GlobalPackagesProxy() : GlobalPackages
