/*
 * Two-argument predicate that is true when where contains what, ignoring case, so "Design Team"
 * matches "team".
 */
package circlet.client.api

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class TeamDirectoryKtSubstringMatchFilter : Lambda<Boolean>(2), Function2<String, String, Boolean> {
    override fun invoke(where: String, what: String): Boolean{
        return where.contains(what, true)
    }

}
