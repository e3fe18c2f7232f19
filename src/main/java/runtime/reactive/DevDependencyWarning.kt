/*
 * Builds a log-record filler that warns about subscribing to state created in the same reactive
 * context.
 */
package runtime.reactive

import libraries.klogging.RichLogRecord
import runtime.CallStack

/**
 * Each call stack goes into its own nested record, so the two stay apart under the warning text.
 */
fun warningLogOpener(firstStack: CallStack, secondStack: CallStack) = { rec: RichLogRecord ->
    rec.add("It's highly likely that you are subscribing to a state which is created in the same reactive context, " +
            "which could cause an incorrect reactivity behaviour")
    val br2 = RichLogRecord()
    br2.add(firstStack)
    rec.add(br2)
    val br3 = RichLogRecord()
    br3.add(secondStack)
    rec.add(br3)
}
