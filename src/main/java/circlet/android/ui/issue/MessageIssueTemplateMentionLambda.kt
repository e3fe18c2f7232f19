/*
 * Template transform that ignores its author argument and always returns the plain form of the
 * message text from M2MessageVm, produced by Mention.plain.
 */
package circlet.android.ui.issue

import circlet.common.Mention
import circlet.m2.M2MessageVm
import kotlin.jvm.internal.Lambda

internal class MessageIssueTemplateMentionLambda(val vm: M2MessageVm) : Lambda<kotlin.String>(1), kotlin.jvm.functions.Function1<kotlin.String, kotlin.String> {
    public override fun invoke(author: kotlin.String) : kotlin.String = Mention.plain(vm.message.text)
}
