package libraries.io
