package via.driver.v2.avms

import com.gitlab.mvysny.konsumexml.Konsumer

/**
 * Reads the reply address of a SubscribeRequest or UnsubscribeRequest element (ITxPT S02P00):
 * Client-IP-Address, ReplyPort and ReplyPath, in that order.
 */
interface SubscriptionRequestMapper {
    fun map(request: Konsumer): SubscriptionRequest

    companion object RequestMapperInstance : SubscriptionRequestMapper {
        override fun map(request: Konsumer) = SubscriptionRequest(
            request.childText("Client-IP-Address"), request.childText("ReplyPort").trim().toInt(), request.childText("ReplyPath"),
        )
    }
}
