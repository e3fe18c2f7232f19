/*
 * Callback that runs each time it gets the current list of fields. It replaces the parser held in
 * the shared Ref with a new one that the factory builds from those fields, so code reading
 * parserRef.element afterwards gets a parser for the latest list.
 */
package circlet.android.ui.issue

import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.markdown.MarkdownParserFactory
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class WatchFieldsParserLambda(val parserRef: Ref.ObjectRef<MarkdownParser>,val parserFactory: MarkdownParserFactory) : Lambda<Unit>(1), kotlin.jvm.functions.Function1<kotlin.collections.List<out EditIssueContract.Field>, kotlin.Unit> {
    public override fun invoke(cfs: kotlin.collections.List<out EditIssueContract.Field>) : Unit {
        parserRef.element = parserFactory.createParser(cfs)
    }
}
