/*
 * Function object over a list of selected members, with a result typed as Any?.
 */
package circlet.m2.contacts.sources

import kotlin.jvm.functions.Function1

class SelectedMembersListFunction : Function1<List<SelectedMembersProvider.SelectedMember>, Any?> {
    override fun invoke(it: List<SelectedMembersProvider.SelectedMember>): Any? = throw NullPointerException()
}
