package circlet.applications.extensions

interface TopLevelPageExtensionsStateVm {
}
