/*
 * Host settings read from environment variables once, when the file's values are initialized.
 */
package runtime.utils

import libraries.io.random.Random
import java.util.Locale

val defaultValue = 0

val hostname: String =
    System.getenv("HOSTNAME") ?: Random.randomHex(16)

val deploymentVersion: String? =
    System.getenv("DEPLOYMENT_VERSION")

/**
 * A blank value counts as unset; otherwise it is lowercased using the default locale.
 */
val region: String? =
    System.getenv("CIRCLET_REGION")?.takeIf { it.isNotBlank() }?.lowercase(Locale.getDefault())
