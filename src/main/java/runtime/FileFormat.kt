package runtime

data class FileFormat(
    val extension: String,
    val type: String
)
