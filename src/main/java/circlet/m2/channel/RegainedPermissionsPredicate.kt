/*
 * Returns true only when the pair's first value is false, not null, and its second is true;
 * (false, true) passes, (null, true) fails.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed

private object RegainedPermissionsPredicate : (Lifetimed, Pair<Boolean?, Boolean>) -> Boolean {
    override fun invoke(lt: Lifetimed, testPair: Pair<Boolean?, Boolean>): Boolean =
        testPair.first == false && testPair.second
}
