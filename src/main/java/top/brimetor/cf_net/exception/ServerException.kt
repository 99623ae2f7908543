package top.brimetor.cf_net.exception

import top.brimetor.cf_net.response.ApiResponse

/**
 * The exception carries the whole response; its message is the server's msg, and the code is read
 * from response.
 */
class ServerException(val response: ApiResponse<*>) : RuntimeException(response.msg)
