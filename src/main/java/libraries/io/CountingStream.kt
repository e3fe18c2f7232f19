package libraries.io

// Marker interface for streams that are checked
interface CountingStream
