package libraries.ktor.content
