package libraries.klogging
