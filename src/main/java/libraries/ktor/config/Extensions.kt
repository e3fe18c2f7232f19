package libraries.ktor.config
