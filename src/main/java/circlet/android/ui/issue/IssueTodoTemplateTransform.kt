/*
 * Identity transform for template text: invoke returns its argument unchanged, so "fix login"
 * stays "fix login".
 */
package circlet.android.ui.issue

import kotlin.jvm.internal.Lambda

internal object IssueTodoTemplateTransform : Lambda<kotlin.String>(1), kotlin.jvm.functions.Function1<kotlin.String, kotlin.String> {
    public override fun invoke(text: kotlin.String) : kotlin.String = text
}
