package libraries.ktor.content

// size of each chunk read from a stream or an input
internal const val INPUT_BUFFER_SIZE = 524288
