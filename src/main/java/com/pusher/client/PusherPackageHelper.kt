/*
 * Builds a Pusher client through a custom Factory that supplies LoggingWebSocketClientWrapper for
 * the connection. It also wraps each task queued on the event thread in a try/catch that logs
 * failures.
 */
package com.pusher.client

import android.util.Log
import com.pusher.client.connection.websocket.WebSocketClientWrapper
import com.pusher.client.connection.websocket.WebSocketListener
import com.pusher.client.util.Factory
import java.net.Proxy
import java.net.URI

object PusherPackageHelper {
    fun createPusher(apiKey: String, options: PusherOptions): Pusher {
        return Pusher(apiKey, options, object : Factory() {
            override fun newWebSocketClientWrapper(
                uri: URI,
                proxy: Proxy,
                webSocketListener: WebSocketListener
            ): WebSocketClientWrapper {
                return LoggingWebSocketClientWrapper(uri, proxy, webSocketListener)
            }

            override fun queueOnEventThread(runnable: Runnable) {
                // Any Throwable from the task, including Errors, is caught and logged here, so it
                // never propagates out of the runnable handed to the parent queue.
                super.queueOnEventThread {
                    try {
                        runnable.run()
                    } catch (th: Throwable) {
                        Log.e("PusherFix", "Caught exception on Pusher event thread: " + th.message, th)
                    }
                }
            }
        })
    }
}
