package libraries.async
