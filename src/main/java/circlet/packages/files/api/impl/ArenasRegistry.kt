package circlet.packages.files.api.impl

// Set up by the plugin.
var arenaEvents: IRpcEvents? = null
