package top.brimetor.cf_net.exception

import top.brimetor.cf_net.response.ApiResponse

/**
 * The exception carries the whole response and has no message of its own, so read code and msg
 * from response.
 */
class ServerException(val response: ApiResponse<*>) : RuntimeException()
