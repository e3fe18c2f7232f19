/*
 * Formats typing users for display, each as a first name plus a last initial, joined by ", ".
 */
package circlet.m2

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import libraries.klogging.KLoggers

/**
 * An unresolvable ref throws, and an empty list gives an empty string. For example, Jo Ray becomes
 * "Jo R.".
 */
fun names(users: List<Ref<TD_MemberProfile>>): String = users.joinToString(", ") {
    listOf(it.resolveOrThrow().name.firstName, " ", it.resolveOrThrow().name.lastName.take(1), ".").joinToString("")
}

private val typingLogger = KLoggers.logger("chat/TypingVm")
