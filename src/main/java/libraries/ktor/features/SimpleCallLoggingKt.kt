package libraries.ktor.features
