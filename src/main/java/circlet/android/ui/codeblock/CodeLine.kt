/*
 * Parcelable row data: optional old and new numbers, body, optional discussion counter and
 * collapsed flag; withBody copies all but the body.
 */
package circlet.android.ui.codeblock

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CodeLine(
    val oldLineNum: CodePart? = null,
    val newLineNum: CodePart?,
    val body: CodePart,
    val counter: CodePart? = null,
    val discussionCollapsed: Boolean = false,
) : Parcelable {
    fun withBody(body: CodePart): CodeLine {
        return CodeLine(
            oldLineNum,
            newLineNum,
            body,
            counter,
            discussionCollapsed
        )
    }
}
