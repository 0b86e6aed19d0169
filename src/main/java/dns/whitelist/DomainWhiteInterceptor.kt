/*
 * Marks each DNS request by its queried domain before passing it down the chain: domains that must
 * resolve locally get the force-local flag, and all others get the white-list flag set true or
 * false.
 */
package dns.whitelist

import java.net.UnknownHostException
import logging.DnsLogger
import message.DnsRequest
import message.DnsResponse
import interceptor.Interceptor2
import interceptor.InterceptorChain
import flag.DnsFlag

class DomainWhiteInterceptor(
        @JvmField val whiteDnsLogic: WhiteDnsLogic,
        @JvmField val logger: DnsLogger?
) : Interceptor2 {
    companion object {
        const val TAG = "DomainWhiteInterceptor"
    }

    @Throws(UnknownHostException::class)
    override fun intercept(chain: InterceptorChain.Chain): DnsResponse {
        val request: DnsRequest = chain.request()
        val domain = request.question().name()
        val forceLocal = whiteDnsLogic.isForceLocal(domain)
        // Force-local domains skip the white-list lookup, so this step never sets their white-list
        // flag.
        if (forceLocal) {
            request.setFlag(DnsFlag.forceLocal(), forceLocal)
            logger?.log(TAG, "force local dns :$domain")
        } else {
            val inWhiteList = whiteDnsLogic.isInWhiteList(domain)
            request.setFlag(DnsFlag.whiteList(), inWhiteList)
            if (!inWhiteList) {
                logger?.log(TAG, ":$domain not in white list")
            }
        }
        // Every request is forwarded, flagged or not, because this step only marks and logs.
        return chain.proceed(request)
    }
}
