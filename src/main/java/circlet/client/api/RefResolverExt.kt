/*
 * Extensions that resolve a Ref to its record, using the given resolver or else the ref's own.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.UnresolvedReferenceException

/**
 * Throws UnresolvedReferenceException when neither resolver exists or the lookup yields null.
 */
fun <T : ARecord> Ref<T>.resolve(resolver: RefResolver? = null): T = (resolver ?: this.resolver)?.tryGetRecord(this, "resolveWith")?.getValueOrNull(false) ?: throw UnresolvedReferenceException(this)

/**
 * Returns null instead of throwing in those same cases.
 */
fun <T : ARecord> Ref<T>.resolveOrNull(resolver: RefResolver? = null): T? {
    return (resolver ?: this.resolver)?.tryGetRecord(this, "resolveWithOrNull")?.getValueOrNull(true)
}
