/*
 * Extension factory that wraps this ApiService in an Uploads proxy using UploadsApiDecorators.
 */
@file:JvmName("UploadsProxyKt")

package circlet.client.api.impl

import circlet.client.api.Uploads
import circlet.platform.client.ApiService

public fun ApiService.createUploads(): Uploads = UploadsProxy(this, UploadsApiDecorators)
