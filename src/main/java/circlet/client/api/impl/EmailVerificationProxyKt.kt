/*
 * Wraps this API service in an EmailVerification proxy that uses its shared decorator collection.
 */
package circlet.client.api.impl

import circlet.client.api.EmailVerification
import circlet.platform.client.ApiService

fun ApiService.createEmailVerificationProxy(): EmailVerification = EmailVerificationProxy(this, EmailVerificationApiDecorators)
