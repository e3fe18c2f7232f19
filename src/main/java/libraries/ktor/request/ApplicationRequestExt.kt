package libraries.ktor.request
