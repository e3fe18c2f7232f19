/*
 * An API interface for Maven packages that declares no calls.
 */
package circlet.packages.maven

import circlet.platform.api.Api

@Suppress("unused")
interface MavenPackages : Api
