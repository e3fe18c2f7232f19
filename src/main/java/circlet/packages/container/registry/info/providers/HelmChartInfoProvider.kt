/*
 * Builds ManifestInfo for a Helm chart manifest. Content entries come from the config and layers.
 * When a ContentProvider is given, the config blob is read in full and decoded as a chart
 * description to fill HelmChartDetails.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ContentProvider
import circlet.packages.container.registry.info.DeserializationUtils
import circlet.packages.container.registry.info.ManifestInfo
import circlet.packages.container.registry.info.config.HelmChartDetails
import circlet.packages.container.registry.info.providers.DockerUtils.processManifestContent
import circlet.packages.container.registry.model.Digest
import circlet.packages.container.registry.model.manifest.ContentFormat
import circlet.packages.container.registry.model.manifest.helm.HelmChart
import circlet.packages.container.registry.model.manifest.helm.HelmMediaType
import circlet.packages.container.registry.model.manifest.helm.Manifest
import libraries.ktor.channels.readBytes

class HelmChartInfoProvider : ManifestInfoProvider {

    override suspend fun getManifestInfo(manifestBS: ByteArray, contentProvider: ContentProvider?): ManifestInfo? {

        val v2Manifest = DeserializationUtils.decodeBytes<Manifest>(manifestBS) ?: return null

        var details: HelmChartDetails? = null

        // Both a provider and a config digest are required; otherwise details stay null.
        if (contentProvider != null && v2Manifest.config.digest != null) {

            val digest = Digest.parse(v2Manifest.config.digest!!)
            if (digest != null) {
                details = getDetails(
                    digest,
                    contentProvider
                )
            }
        }

        // Media types not in HelmMediaType.byMediaType default to TAR_GZ instead of null, unlike
        // the Docker schema 2 provider.
        val contents = processManifestContent(v2Manifest.config, v2Manifest.layers,
                digestToFormat = { mediaType ->

                    HelmMediaType.byMediaType[mediaType]?.format ?: ContentFormat.TAR_GZ
                }
        )

        return ManifestInfo(v2Manifest.mediaType, contents, details)
    }

    /**
     * Returns null when the blob doesn't decode as a HelmChart.
     */
    private suspend fun getDetails(digest: Digest, contentProvider: ContentProvider): HelmChartDetails? {
        val channel = contentProvider.openBlob(digest)
        // The whole blob is read into memory before decoding.
        val bs = channel.readBytes()

        val chart = DeserializationUtils.decodeBytes<HelmChart>(bs)
            ?: return null


        // Each maintainer renders as its name plus " <email>" when an email exists, joined with ",
        // "; name N with email E and name M without one give "N <E>, M".
        val maintainers = chart.maintainers.joinToString(", ") {
            "${it.name}${it.email?.let { email -> " <$email>" } ?: ""}"
        }

        // Only the first of the chart's sources is kept.
        return HelmChartDetails(
            name = chart.name,
            version = chart.version,
            description = chart.description,
            deprecated = chart.deprecated,
            created = chart.created,
            home = chart.home,
            source = chart.sources.firstOrNull(),
            maintainers = maintainers,
            dependencies = chart.dependencies,
            keywords = chart.keywords
        )
    }
}
