package circlet.packages.npm.api.storage

// marker interface
interface NpmSingleSourceRegistry : NpmRegistry
