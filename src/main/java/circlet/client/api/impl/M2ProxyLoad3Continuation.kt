package circlet.client.api.impl

// Resumes the suspended load3 call on the proxy
internal class M2ProxyLoad3Continuation(private val proxy: M2Proxy)  {
    suspend fun run() = proxy.loadMessagesFrom(null, null, 0, null )
        
}
