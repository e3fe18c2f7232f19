/*
 * Declares an empty public class with no members or behaviour.
 */
package circlet.client.api.impl

class SignUpWithEmailDomainProxyKt
