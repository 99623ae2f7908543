/*
 * Formats WeChat SDK responses as one-line strings of their fields, for logging.
 */
package top.brimetor.cf_wechat

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

fun BaseResp.describeBaseResp(): String {
    return "BaseResp: { errCode: $errCode, errStr: ${errStr}, transaction: ${transaction}, openId: $openId, type: $type }"
}

/**
 * Adds the auth code, state and locale fields to the base response fields.
 */
fun SendAuth.Resp.describeSendAuthResp(): String {
    return "SendAuth.Resp: { code: $code, url: $url, lang: $lang, state: $state, country: $country, authResult: $authResult, errCode: $errCode, errStr: $errStr, openId: $openId }"
}
