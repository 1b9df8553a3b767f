/*
 * Builds a new PostbackService against postbackEndPoint on each invoke. The shared instance
 * supplies ClickRequests' lazy service.
 */
package offerwall.api

import network.ServiceFactory
import offerwall.OfferwallSdk

class PostbackServiceProvider : () -> PostbackService {
    override fun invoke(): PostbackService {
        return ServiceFactory.create(PostbackService::class.java, OfferwallSdk.config.postbackEndPoint)
    }

    companion object {
        val instance = PostbackServiceProvider()
    }
}
