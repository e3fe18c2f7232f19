/*
 * Takes a client and a lifetime, but keeps only the lifetime as a property.
 */
package circlet.android.domain.me

import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

class MeRepositoryImpl(client: KCircletClient, val lifetime: Lifetime) : MeRepository {

}
