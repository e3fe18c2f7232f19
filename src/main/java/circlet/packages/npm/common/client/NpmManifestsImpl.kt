/*
 * Class implementing NpmManifests; its body declares no members of its own.
 */
package circlet.packages.npm.common.client

import circlet.packages.npm.api.storage.NpmManifests

class NpmManifestsImpl : NpmManifests {
}
