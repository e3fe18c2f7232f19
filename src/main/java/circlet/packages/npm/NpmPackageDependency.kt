package circlet.packages.npm

import circlet.packages.api.PackageDependency

class NpmPackageDependency(val name: String,val version: String,val type: String?) : PackageDependency {

    /**
     * Name and version are placed unescaped, so a quote in either yields invalid JSON; type is not
     * included.
     */
    val json = """{ "$name" : "$version" }"""

    /**
     * The dependency as npm writes it, name@version.
     */
    val readableName: String
        get() = "$name@$version"
}
