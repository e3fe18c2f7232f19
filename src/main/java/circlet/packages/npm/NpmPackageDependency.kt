package circlet.packages.npm

import circlet.packages.api.PackageDependency

class NpmPackageDependency(val name: String,val version: String,val tag: String?) : PackageDependency {

    /**
     * Name and version are placed unescaped, so a quote in either yields invalid JSON; tag is not
     * included.
     */
    val json = """{ "$name" : "$version" }"""
}
