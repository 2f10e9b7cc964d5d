/*
 * Inspects every response body as a BaseResponse. When it carries a notification or reports
 * failure, the response is rebuilt with code 101 and a message holding the JSON of an
 * ExceptionWrapper built by AlertMapper. A body that fails to parse gets the same rebuild, with
 * the raw body as its message. Null or successful parses pass the original response through.
 */
package live.cupcake.android.netwa.interceptor

import com.google.gson.Gson
import live.cupcake.android.netwa.core.exception.domain.model.ExceptionWrapper
import live.cupcake.android.netwa.exception.mapper.AlertMapper
import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response

class ErrorInterceptor(
    private val gson: Gson,
    private val converter: AlertMapper
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // peekBody reads a copy and leaves the body unconsumed, so the original response stays
        // readable downstream.
        val responseString = response.peekBody(Long.MAX_VALUE).string()

        // Gson yields null for an empty body, and the elvis below then returns the response
        // unchanged.
        val typedResponse = runCatching {
            gson.fromJson(responseString, BaseResponse::class.java)
        }.getOrElse {
            return response.makeMeError(chain, responseString)
        } ?: return response

        return when {
            // The notification check comes first, so a failed response that also has a
            // notification yields notificationException.
            typedResponse.notification != null -> converter.mapNotification(typedResponse.notification!!)
                .let { exception -> ExceptionWrapper(notificationException = exception) }
                .let { wrapper -> gson.toJson(wrapper) }
                .let { message -> response.makeMeError(chain, message) }

            !typedResponse.isSuccessful() -> converter.mapResponse(typedResponse)
                .let { exception -> ExceptionWrapper(netwaException = exception) }
                .let { wrapper -> gson.toJson(wrapper) }
                .let { message -> response.makeMeError(chain, message) }

            else -> response
        }
    }

    // Rebuilds the response with code 101; the message carries the error payload.
    private fun Response.makeMeError(chain: Interceptor.Chain, message: String): Response {
        // Only code, message, protocol and request change; headers and body come from the original
        // response.
        return this.newBuilder()
            .code(101)
            .message(message)
            .protocol(Protocol.HTTP_2)
            .request(chain.request())
            .build()
    }

}
