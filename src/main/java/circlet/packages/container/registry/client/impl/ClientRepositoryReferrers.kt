/*
 * Implements RepositoryReferrers with an empty class body, adding no members of its own.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryReferrers

class ClientRepositoryReferrers : RepositoryReferrers
