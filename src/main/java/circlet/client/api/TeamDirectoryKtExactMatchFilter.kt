/*
 * Two-argument predicate that is true when where equals what, ignoring case, so "Team" matches
 * "team".
 */
package circlet.client.api

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class TeamDirectoryKtExactMatchFilter : Lambda<Boolean>(2), Function2<String, String, Boolean> {
    override fun invoke(where: String, what: String): Boolean{
        return where.equals(what, true)
    }

}
