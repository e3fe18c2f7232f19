/*
 * Turns image manifest data into registry metadata. processManifestContent lists the config blob
 * and the layer blobs as DigestContent entries. getImageDetails reads the config blob through a
 * ContentProvider, decodes it and pairs its history entries with the given layer descriptors in
 * order. The result is an ImageDetails holding that history in reverse order. Label values are
 * resolved by taking the first present key from a list of alternatives.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ContentProvider
import circlet.packages.container.registry.info.DeserializationUtils
import circlet.packages.container.registry.info.DigestContent
import circlet.packages.container.registry.info.ExposedPort
import circlet.packages.container.registry.info.LayerHistory
import circlet.packages.container.registry.info.ManifestConfiguration
import circlet.packages.container.registry.info.OsPlatform
import circlet.packages.container.registry.info.PortProtocol
import circlet.packages.container.registry.info.config.ImageDetails
import circlet.packages.container.registry.model.Digest
import circlet.packages.container.registry.model.manifest.ContentFormat
import circlet.packages.container.registry.model.manifest.Descriptor
import circlet.packages.container.registry.model.manifest.docker.v1.Config
import circlet.packages.container.registry.model.manifest.docker.v1.Manifest
import libraries.ktor.channels.readBytes
import java.util.Base64

internal object DockerUtils {

    fun processManifestContent(
        config: Descriptor,
        layers: List<Descriptor>,
        getContentFormat: (String) -> ContentFormat?
    ): List<DigestContent> = sequence<DigestContent> {

        // The config is emitted only if it has a digest that parses, and it is always tagged JSON
        // whatever its mediaType. Base64 decoding throws IllegalArgumentException on malformed
        // inline data.
        config.digest?.let { digest ->
            Digest.toDigestOrNull(digest)?.let { parsedDigest ->
                val data = config.data?.let { Base64.getDecoder().decode(it) }
                yield(
                    DigestContent(
                        digest = parsedDigest,
                        format = ContentFormat.JSON,
                        size = config.size,
                        mediaType = config.mediaType,
                        data = data
                    )
                )
            }
        }

        // A layer is silently dropped if it lacks a media type, lacks a parseable digest, or has a
        // media type getContentFormat does not map. Surviving layers keep their order and follow
        // the config entry.
        yieldAll(layers.mapNotNull { layer ->
            val layerMediaType = layer.mediaType ?: return@mapNotNull null
            val layerDigest = layer.digest?.let { Digest.toDigestOrNull(it) } ?: return@mapNotNull null
            val format = getContentFormat(layerMediaType) ?: return@mapNotNull null
            DigestContent(
                layerDigest,
                format,
                layer.size
            )
        })
    }.toList()

    /**
     * The whole blob is read into memory before decoding. If decodeBytes returns null, the result
     * carries an empty history.
     */
    internal suspend fun getImageDetails(digest: Digest, layers: List<Descriptor>, provider: ContentProvider): ImageDetails {
        val maintainers = mutableSetOf<String>()
        val osPlatformSet = mutableSetOf<OsPlatform>()
        // This index advances only for non-empty history entries, so the nth non-empty entry pairs
        // with layers[n]. For example, history [empty, RUN, empty, COPY] maps RUN to layers[0] and
        // COPY to layers[1].
        var layerIndex = 0
        var manifestConfig: ManifestConfiguration? = null
        val histories = mutableListOf<LayerHistory>()
        DeserializationUtils.decodeBytes(
            Manifest.serializer(),
            provider.openBlob(digest).readBytes()
        )?.let { manifestResponse ->
            manifestResponse.os?.takeIf { it.isNotEmpty() }?.let {
                osPlatformSet.add(OsPlatform(it, manifestResponse.osVersion, manifestResponse.architecture))
            }
            // config takes precedence over containerConfig, and the latter is used only when
            // config is absent.
            manifestConfig = (manifestResponse.config ?: manifestResponse.containerConfig)?.toManifestConfiguration()
            manifestResponse.history?.forEach { history ->
                val layer = if (history.emptyLayer) {
                    null
                } else {
                    // If there are more non-empty entries than layers, the entry gets a null
                    // layer. It then falls back to the image digest and a null size.
                    layers.getOrNull(layerIndex++)
                }

                // Maintainers go into a set, so the same maintainer seen in several commands is
                // kept once.
                val command = CommandDecoder.decode(history.createdBy).also {
                    it.maintainer?.let { maintainer -> maintainers.add(maintainer) }
                }
                val (instruction, environment) = CommandDecoder.splitInstruction(command)
                histories.add(
                    LayerHistory(
                        layerDigest = layer?.digest?.toString() ?: digest.toString(),
                        createdAt = history.created.toEpochSecond(),
                        instruction = instruction,
                        commandType = environment,
                        size = layer?.size
                    )
                )
            }
        }

        return buildImageDetails(
            manifestConfig,
            maintainers,
            osPlatformSet,
            histories.asReversed()
        )
    }

    /**
     * Keys are checked in argument order, and the value of the earliest present key wins. For
     * example, a map holding only "maintainer" yields its value for
     * ("org.opencontainers.image.authors", "maintainer").
     */
    private fun Map<String, String>.firstLabelValue(vararg keys: String): String? =
        keys.mapNotNull { this[it] }.firstOrNull()

    private fun buildImageDetails(
        configuration: ManifestConfiguration?,
        maintainers: Set<String>,
        osPlatforms: Set<OsPlatform>,
        layerHistories: List<LayerHistory>
    ): ImageDetails {
        val labels = configuration?.labels

        // The label values below are looked up but only the layer history is passed on
        val title = labels?.firstLabelValue("org.opencontainers.image.title", "org.label-schema.name")
        val description = labels?.firstLabelValue(
            "org.opencontainers.image.description",
            "org.label-schema.description",
            "description"
        )
        // Command maintainers come first, then the label author. For example, maintainers {a, b}
        // with label c give "a, b, c", and no maintainers with label c give "c".
        val authors = buildString {
            append(maintainers.joinToString())
            labels?.firstLabelValue("org.opencontainers.image.authors", "maintainer")?.let {
                if (maintainers.isNotEmpty()) {
                    append(", ")
                }
                append(it)
            }
        }
        val url = labels?.firstLabelValue("org.opencontainers.image.url", "org.label-schema.url")
        val source = labels?.firstLabelValue("org.opencontainers.image.source", "org.label-schema.vcs-url", "source")
        val version = labels?.firstLabelValue("org.opencontainers.image.version", "org.label-schema.version")
        val platform = osPlatforms.firstOrNull()

        return ImageDetails(
            layersHistory = layerHistories
        )
    }


    private fun Config.toManifestConfiguration(): ManifestConfiguration {
        // A key such as "8080/tcp" splits into number and protocol. "80" becomes port 80 with TCP,
        // while "abc/tcp" is dropped because its number does not parse.
        val exposedPorts = exposedPorts?.keys?.mapNotNull { keyString ->
            val parts = keyString.split('/')
            parts.firstOrNull()?.toIntOrNull()?.let { number ->
                ExposedPort(
                    number,
                    parts.takeIf { it.size > 1 }?.get(1)?.let {
                        // valueOf throws on names outside the enum. Catching that turns an unknown
                        // protocol into TCP via the elvis fallback.
                        try {
                            PortProtocol.valueOf(it.uppercase())
                        } catch (e: Throwable) {
                            null
                        }
                    } ?: PortProtocol.TCP
                )
            }
        }

        // Empty strings and collections are normalised to null. entrypoint and cmd are joined with
        // spaces, so an empty list becomes "" rather than null.
        return ManifestConfiguration(
            user?.takeIf { it.isNotEmpty() },
            exposedPorts,
            env?.takeIf { it.isNotEmpty() },
            volumes?.takeIf { it.isNotEmpty() }?.keys?.toList(),
            workingDir?.takeIf { it.isNotEmpty() },
            entrypoint?.joinToString(" "),
            cmd?.joinToString(" "),
            labels?.takeIf { it.isNotEmpty() }
        )
    }


}
