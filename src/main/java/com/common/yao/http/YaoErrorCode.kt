package com.common.yao.http

/**
 * The server statuses that mean an app-wide error rather than a failure of one request.
 */
object YaoErrorCode {
    const val YAO_REQUEST = -1
    const val YAO_UNLOGIN = -2
    const val YAO_REMOVE_TOKEN = -3
    const val YAO_REMOVE_USERINFO = -4
    /** The login token expired; YaoRefreshYTokenInterceptor refreshes it and retries once. */
    const val YAO_TOKEN = -5
    const val YAO_VERSION = -6
    const val YAO_UPGRADE = -7
}
