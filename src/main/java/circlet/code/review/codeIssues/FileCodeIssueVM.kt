/*
 * Specializes FileSelectionVM for code issues, keeping the same type parameters and adding no
 * members.
 */
package circlet.code.review.codeIssues

import circlet.code.review.discussions.FileSelectionVM
import circlet.code.review.discussions.LineRangeBase

interface FileCodeIssueVM<TRange : LineRangeBase<TLine>, TLine> : FileSelectionVM<TRange, TLine>
