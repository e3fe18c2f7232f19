/*
 * Models the ways a profile can be named in an HTTP URL parameter: the constant Me, or a variable
 * Id, Username or ExternalId. Each variable case renders as a prefix followed by its value through
 * toString. Each one compares and hashes by that value alone, so two instances holding the same
 * string are equal and act as the same map key.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
public sealed class ProfileIdentifier {
    
    /**
     * Me is a single object, so identity equality is enough; it renders as "me".
     */
    @HttpApiUrlParam.Const
    public object Me : ProfileIdentifier() {
        override fun toString(): String = "me"
    }
    
    @HttpApiUrlParam.Var
    public class Id(public val id: String) : ProfileIdentifier() {
        /**
         * For example, Id("42") renders as "id:42", which ProfileIdentifierResolver.parse turns
         * back into Id("42").
         */
        override fun toString(): String = "id:${id}"
        
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Id) return false
            
            
            if (id != other.id) return false
            
            return true
        }
        
        public override fun hashCode(): Int {
            return id.hashCode()
        }
        
        
    }
    
    @HttpApiUrlParam.Var
    public class Username(public val username: String) : ProfileIdentifier() {
        override fun toString(): String = "username:${username}"
        
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Username) return false
            
            if (username != other.username) return false
            
            return true
        }
        
        public override fun hashCode(): Int {
            return username.hashCode()
        }
        
    }
    
    @HttpApiUrlParam.Var
    public class ExternalId(public val value: String) : ProfileIdentifier() {
        override fun toString(): String = "external-id:${value}"
        
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExternalId) return false
            
            if (value != other.value) return false
            
            return true
        }
        
        public override fun hashCode(): Int {
            return value.hashCode()
        }
    }
}
