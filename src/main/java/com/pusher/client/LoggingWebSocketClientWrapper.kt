/*
 * Extends the Pusher library's WebSocket wrapper to log connection open, close and error,
 * heartbeat pings and pongs, and raw incoming frames. Each override logs first and then calls the
 * parent, so connection behaviour stays that of the parent. Events are recognised by substring
 * matching on the raw JSON, both with and without a space after the colon. Separate log tags keep
 * handshake, heartbeat and raw-message output apart.
 */
package com.pusher.client

import android.util.Log
import com.pusher.client.connection.websocket.WebSocketClientWrapper
import com.pusher.client.connection.websocket.WebSocketListener
import java.net.Proxy
import java.net.URI
import javax.net.ssl.SSLException
import org.java_websocket.handshake.ServerHandshake

class LoggingWebSocketClientWrapper @Throws(SSLException::class) constructor(
    uri: URI,
    proxy: Proxy,
    webSocketListener: WebSocketListener
) : WebSocketClientWrapper(uri, proxy, webSocketListener) {

    override fun onOpen(handshakeData: ServerHandshake?) {
        Log.d("接单握手", "WebSocket opened: status=${handshakeData?.httpStatus}, message=${handshakeData?.httpStatusMessage}")
        super.onOpen(handshakeData)
    }

    override fun send(text: String?) {
        // Only client ping frames are logged; null, blank and other outgoing text pass to the
        // parent without a log line.
        if (text != null && text.isNotBlank()) {
            if (text.contains("\"event\": \"pusher:ping\"") || text.contains("\"event\":\"pusher:ping\"")) {
                Log.d("接单心跳", "客户端发送 ping: $text")
            }
        }
        super.send(text)
    }

    override fun onMessage(message: String?) {
        if (message != null && message.isNotBlank()) {
            if (message.contains("\"event\": \"pusher:connection_established\"") || message.contains("\"event\":\"pusher:connection_established\"")) {
                Log.d("接单握手", "收到 connection_established: $message")
            } else if (message.contains("\"event\": \"pusher:error\"") || message.contains("\"event\":\"pusher:error\"")) {
                Log.e("接单握手", "收到 pusher:error: $message")
            }
            if (message.contains("\"event\": \"pusher:pong\"") || message.contains("\"event\":\"pusher:pong\"")) {
                Log.d("接单心跳", "服务端响应 pong: $message")
            } else if (message.contains("\"event\": \"pusher:ping\"") || message.contains("\"event\":\"pusher:ping\"")) {
                Log.d("接单心跳", "服务端下发 ping: $message")
            }
            // Every non-blank frame except those whose event is "message" is logged raw. Handshake
            // and heartbeat frames are therefore logged twice, under different tags.
            if (!message.contains("\"event\": \"message\"") && !message.contains("\"event\":\"message\"")) {
                Log.d("接单原始消息", message)
            }
        }
        super.onMessage(message)
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        Log.w("接单握手", "WebSocket closed: code=$code, reason=$reason, remote=$remote")
        super.onClose(code, reason, remote)
    }

    override fun onError(ex: Exception?) {
        // Passing the exception to Log.e prints its stack trace as well as the message.
        Log.e("接单握手", "WebSocket error: ${ex?.message}", ex)
        super.onError(ex)
    }
}
