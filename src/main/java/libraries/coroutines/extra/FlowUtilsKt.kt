package libraries.coroutines.extra

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.fold

suspend fun concatAll(flow: Flow<CharSequence>): String = flow.fold(StringBuilder(), StringBuilder::append).toString()

fun concatAndSplit(source: Flow<CharSequence>, delimiters: List<String>): Flow<String> =
    if (delimiters.isEmpty()) {
        // With no delimiters the whole input is emitted as a single string.
        flow { emit(concatAll(source)) }
    } else {
        flow {
            // How many characters must follow a delimiter's start before it is accepted,
            // since an earlier delimiter that contains it could still match there
            val delimiterLengths = delimiters.associateWith { delimiter ->
                delimiters.takeWhile { it != delimiter }
                    .filter { it.contains(delimiter) }
                    .maxOfOrNull { it.length - it.indexOf(delimiter) } ?: delimiter.length
            }
            val buffer = StringBuilder()
            var nonEmittedStart = 0 // start of the buffered text that has not been emitted yet
            var searchedUntil = 0 // position from which the next delimiter search starts

            suspend fun emitFromBufferUntilLastDelimiter(isLast: Boolean) {
                while (true) {
                    // findAnyOf returns the earliest match, and at equal positions the delimiter
                    // listed first, so list order decides overlaps.
                    val (delimIndex, delimiter) = buffer.findAnyOf(delimiters, searchedUntil, false) ?: return
                    // Without the last chunk, a match too close to the end may still turn into a longer delimiter
                    if (!isLast && delimiterLengths.getValue(delimiter) + delimIndex > buffer.length) {
                        return
                    }
                    emit(buffer.substring(nonEmittedStart, delimIndex))
                    nonEmittedStart = delimiter.length + delimIndex
                    // Advancing at least one character stops an empty delimiter from matching at
                    // the same spot forever.
                    searchedUntil = delimIndex + delimiter.length.coerceAtLeast(1)
                }
            }

            source.collect { chunk ->
                buffer.append(chunk)
                emitFromBufferUntilLastDelimiter(false)
                // Dropping emitted text keeps the buffer small, so both offsets are shifted back
                // by the same amount.
                buffer.deleteRange(0, nonEmittedStart)
                searchedUntil -= nonEmittedStart
                nonEmittedStart = 0
            }
            emitFromBufferUntilLastDelimiter(true)
            // The tail is always emitted, even if empty, so k matches yield k+1 strings.
            emit(buffer.substring(nonEmittedStart))
        }
    }
