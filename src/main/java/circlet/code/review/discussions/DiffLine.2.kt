package circlet.code.review.discussions

import circlet.client.api.CodeLine
import circlet.client.api.FileContent
import circlet.client.api.SideBySideDiff
import circlet.client.api.SideBySideDiffFragment
import circlet.client.api.SideBySideDiffFragmentType
import circlet.client.api.code.DiffLineNumber
import kotlin.jvm.internal.Ref
import runtime.code.InlineDiffLine

internal fun fragmentLines(diff: SideBySideDiff, fragment: SideBySideDiffFragment): Sequence<DiffLine> {
    return when {
        // No old lines means a pure insertion, so placeholders for the old side come first, then
        // the new lines.
        fragment.leftEnd == 0 -> {
            val right = fragment.rightLines()
            right.map { diffLine(DiffLineNumber(it.number, DiffLineNumber.Side.EMPTY_OLD), null) } + right.map { diffLine(it, diff.right) }
        }
        fragment.rightEnd == 0 -> {
            val left = fragment.leftLines()
            left.map { diffLine(it, diff.left) } + left.map { diffLine(DiffLineNumber(it.number, DiffLineNumber.Side.EMPTY_NEW), null) }
        }
        fragment.type == SideBySideDiffFragmentType.MODIFIED -> {
            fragment.leftLines().map { diffLine(it, diff.left) } + fragment.rightLines().map { diffLine(it, diff.right) }
        }
        fragment.type != SideBySideDiffFragmentType.CONFLICT -> {
            // Zip pairs lines side by side and drops any extra lines on the longer side.
            fragment.leftLines().zip(fragment.rightLines())
                    .flatMap { (left, right) -> sequenceOf(diffLine(left, diff.left), diffLine(right, diff.right)) }
        }
        else -> {
            fragment.leftLines().map { diffLine(it, diff.left) } + fragment.rightLines().map { diffLine(it, diff.right) }
        }
    }
}

fun diffLine(number: DiffLineNumber, content: FileContent?): DiffLine {
    // A null content, such as a placeholder side, yields a line with no text.
    val line = content?.getLines()?.get(number.number)
    return DiffLine(number, line)
}

fun SideBySideDiffFragment.leftLines(): Sequence<DiffLineNumber> {
    return (0 until leftEnd).asSequence().map { DiffLineNumber(it + leftStart, DiffLineNumber.Side.OLD) }
}

fun SideBySideDiffFragment.rightLines(): Sequence<DiffLineNumber> {
    return (0 until rightEnd).asSequence().map { DiffLineNumber(it + rightStart, DiffLineNumber.Side.NEW) }
}

fun getSideBySideLineNumberSequence(
        leftPos: Ref.IntRef,
        leftContent: FileContent?,
        rightPos: Ref.IntRef,
        rightContent: FileContent?,
        iterator: Iterator<SideBySideDiffFragment>,
        diff: SideBySideDiff
): Sequence<DiffLine> = sequence {
    // Runs until both cursors reach their file's line count; a null content counts as zero lines,
    // so that side never keeps the loop going.
    while ((leftPos.element < (leftContent?.getLines()?.size ?: 0)) || (rightPos.element < (rightContent?.getLines()?.size ?: 0))) {
        if (iterator.hasNext()) {
            // Emit the unchanged lines between the current positions and the start of the next chunk
            val chunk = iterator.next()

            // A gap on either side is emitted as one fragment of unchanged lines; a zero height on
            // one side routes it to the one-sided branches in fragmentLines.
            if (chunk.leftStart > leftPos.element || chunk.rightStart > rightPos.element) {
                val leftFragmentHeight = chunk.leftStart - leftPos.element
                val rightFragmentHeight = chunk.rightStart - rightPos.element

                val leadingFragment = SideBySideDiffFragment(leftPos.element, leftFragmentHeight, rightPos.element, rightFragmentHeight)
                yieldAll(fragmentLines(diff, leadingFragment))
            }

            yieldAll(fragmentLines(diff, chunk))
            // Cursors jump past the chunk, since leftEnd and rightEnd hold line counts, not end
            // positions. Example: leftStart 10, leftEnd 3 moves the left cursor to 13.
            leftPos.element = chunk.leftStart + chunk.leftEnd
            rightPos.element = chunk.rightStart + chunk.rightEnd
        } else {
            // With no chunks left, the rest of both files is one trailing fragment; both contents
            // must be non-null here, or this throws.
            val leftEnd = leftContent!!.getLines().size - leftPos.element
            val rightEnd = rightContent!!.getLines().size - rightPos.element

            val chunk = SideBySideDiffFragment(leftPos.element, leftEnd, rightPos.element, rightEnd)
            yieldAll(fragmentLines(diff, chunk))
            leftPos.element = leftContent.getLines().size
            rightPos.element = rightContent.getLines().size
        }
    }
}

fun diffLines(line: InlineDiffLine): Sequence<DiffLine> =
    sequence {
        line.oldLineNumber?.let {
            val number = DiffLineNumber(it, DiffLineNumber.Side.OLD)
            // Old and new entries share text and markup but take startIndex and endIndex
            // respectively.
            val codeLine = CodeLine(line.text, it, line.startIndex, line.syntaxMarkups)
            yield(DiffLine(number, codeLine))
        }
        line.newLineNumber?.let {
            val number = DiffLineNumber(it, DiffLineNumber.Side.NEW)
            val codeLine = CodeLine(line.text, it, line.endIndex, line.syntaxMarkups)
            yield(DiffLine(number, codeLine))
        }
    }

fun Sequence<InlineDiffLine>.toDiffLines(): Sequence<DiffLine> = flatMap { diffLines(it) }
