package com.garterix.baselibrary.retrofit

/**
 * The error codes the network layer reports: HTTP statuses, failures of the request itself
 * (1000 and up), and the business codes the server answers with.
 */
enum class ERROR(val code: Int, val errMsg: String) {
    UNAUTHORIZED(401, "登录已失效，请重新登录"),
    FORBIDDEN(403, "没有访问权限"),
    NOT_FOUND(404, "请求的资源不存在"),
    REQUEST_TIMEOUT(408, "请求超时，请检查网络连接"),
    INTERNAL_SERVER_ERROR(500, "服务器内部错误，请稍后重试"),
    BAD_GATEWAY(502, "服务器网关错误，请稍后重试"),
    SERVICE_UNAVAILABLE(503, "服务暂不可用，请稍后重试"),
    GATEWAY_TIMEOUT(504, "请求超时，请检查网络连接"),

    UNKNOWN(1000, "未知错误"),
    PARSE_ERROR(1001, "数据解析错误"),
    NETWORD_ERROR(1002, "网络连接失败，请检查网络设置"),
    SSL_ERROR(1003, "证书验证失败"),
    TIMEOUT_ERROR(1004, "网络连接超时，请检查网络设置"),
    UNKNOW_HOST(1005, "无法连接到服务器"),

    AUTH_INVALID_TOKEN(4001, "登录凭证无效，请重新登录"),
    AUTH_TOKEN_EXPIRED(4002, "登录已过期，请重新登录"),
    AUTH_NO_DATA_PERMISSION(4003, "没有数据权限"),
    AUTH_NO_API_PERMISSION(4004, "没有接口权限"),
    AUTH_SINGLE_LOGIN(4005, "账号已在其他设备登录"),
    AUTH_DRIVER_LOST(4006, "司机信息不存在"),
    HTTP_DISABLED(4007, "账号已被禁用"),

    /** A rule edited elsewhere in the meantime: it must be opened and saved again. */
    OLD_DATA_ERROR(4100, "规则已变更，请重新编辑");
}
