/*
 * Maps three Helm media type strings to the content format each uses: manifest and config are
 * JSON, while the chart content layer is TAR.
 */
package circlet.packages.container.registry.model.manifest.helm

import circlet.packages.container.registry.model.manifest.ContentFormat

enum class HelmMediaType(val mediaType: String, val format: ContentFormat) {
    MediaTypeManifest("application/vnd.cncf.helm.chart.v1+json", ContentFormat.JSON),
    MediaTypeConfig("application/vnd.cncf.helm.config.v1+json", ContentFormat.JSON),
    MediaTypeLayer("application/vnd.cncf.helm.chart.content.layer.v1+tar", ContentFormat.TAR),
    ;

    companion object {
        /**
         * Map keyed by media type string; looking up an unknown string returns null.
         */
        val byMediaType = values().associateBy { it.mediaType }
    }
}
