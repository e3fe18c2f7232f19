/*
 * Adapts an untyped one-argument Kotlin function to java.util.function.Predicate, treating each
 * result as Boolean.
 */
package circlet.android.ui.chatInfo.invite

import java.util.function.Predicate

internal class PredicateAdapter(predicate : Function1<*, *>)
    : Predicate<Any?> {

    @Suppress("UNCHECKED_CAST")
    private val predicate = predicate as Function1<Any?, Boolean>

    override fun test(t: Any?): Boolean =
        predicate.invoke(t)
}
