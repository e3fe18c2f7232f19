package circlet.client.api.impl

import circlet.platform.api.Ref

// Resumes the suspended message call on the proxy
internal class M2ProxyMessageContinuation(private val proxy: M2Proxy)  {
    suspend fun run(): Ref<*> {
        return proxy.apiDecorator.decorate(M2ProxyMessageResult(proxy,  null, null ))
        
    }
}
