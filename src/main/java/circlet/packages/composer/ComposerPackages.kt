/*
 * Marker API interface for Composer packages; it declares no members.
 */
package circlet.packages.composer

import circlet.platform.api.Api

interface ComposerPackages : Api
