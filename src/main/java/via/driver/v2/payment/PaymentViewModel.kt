/*
 * Requests a Telexis payment, then polls its status once per second until the server reports a
 * final outcome, which it exposes as a Boolean. requestPayment comes first: its success callback
 * passes the returned unique ID to checkPaymentStatus, which starts a coroutine loop that calls
 * sendPaymentStatusRequest. The status callbacks stop the loop by clearing isPolling, a flag
 * shared with that loop. paymentResult becomes true only for SUCCESS, while FAILURE, a status
 * request error or a failed payment request all post false.
 */
package via.driver.v2.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.core.Logger
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.network.telexis.PaymentRequestBody
import via.driver.v2.network.telexis.PaymentRequestResponse
import via.driver.v2.network.telexis.PaymentStatusRequestBody
import via.driver.v2.network.telexis.PaymentStatusResponse
import via.driver.v2.network.telexis.TelexisStatus

class PaymentViewModel(
    private val repository: TelexisPaymentService
): ViewModel() {
    private var job: Job? = null
    /**
     * Set by the loop when it starts and cleared by the status callbacks; the loop checks it at
     * the top of each pass.
     */
    private var isPolling = false
    private val pollIntervalMillis = TimeUnit.SECONDS.toMillis(1L)

    private val resultLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val paymentResult: LiveData<Boolean>
        get() = resultLiveData

    private fun checkPaymentStatus(uniqueId: String) {
        // A second call while a loop is running is ignored, so only one polling job runs at a
        // time.
        if (job == null || job?.isActive == false) { // no active polling
            job = viewModelScope.launch {
                isPolling = true
                // poll the status until a final result stops the polling
                while (true) {
                    // Example: a check is sent at 0 ms and its SUCCESS reply arrives before 1000
                    // ms; the pass that starts then sees the flag cleared and ends the job without
                    // sending again.
                    if (!isPolling) {
                        cancelPolling()
                        break
                    }

                    // The request is asynchronous, so this returns at once and the delay, not the
                    // response time, sets the pace; a slow reply can overlap the next request.
                    withContext(Dispatchers.Main) { sendPaymentStatusRequest(uniqueId) }

                    delay(pollIntervalMillis)
                }
            }
        }
    }

    private fun cancelPolling() {
        // Called from inside the job itself, so it cancels the running coroutine and clears the
        // reference, letting a later checkPaymentStatus start a new loop.
        job?.cancel()
        job = null
    }

    private fun sendPaymentStatusRequest(uniqueId: String) {
        repository.fetchPaymentStatus(PaymentStatusRequestBody(uniqueId), object :
            ViaCallback<PaymentStatusResponse> {
            override fun onSuccess(result: PaymentStatusResponse) {
                // Any other status leaves isPolling set, so the loop keeps asking.
                when (result.transactionStatus) {
                    TelexisStatus.SUCCESS.index -> {
                        isPolling = false
                        resultLiveData.value = true
                    }
                    TelexisStatus.FAILURE.index -> {
                        isPolling = false
                        resultLiveData.value = false
                    }
                }

            }

            override fun onError(e: BaseError) { // Treating as failure
                isPolling = false
                resultLiveData.value = false
            }
        })
    }

    fun requestPayment(paymentRequestData: TelexisPaymentRequestData) {
        Logger.d("Request Telexis payment $paymentRequestData")
        val body = with (paymentRequestData) {
            PaymentRequestBody(uniqueId, productCode, price, pickupAddress, dropoffAddress)
        }
        repository.requestPayment(body, object : ViaCallback<PaymentRequestResponse> {
            override fun onSuccess(result: PaymentRequestResponse) {
                checkPaymentStatus(result.uniqueID)
            }

            override fun onError(e: BaseError) { // request error
                // No polling starts on this path, so false is the only result observers get.
                resultLiveData.value = false
            }
        })
    }

}
