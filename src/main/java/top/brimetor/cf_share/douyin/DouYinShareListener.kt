package top.brimetor.cf_share.douyin

import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.ShareToContact

/**
 * Receives DouYin share results.
 */
interface DouYinShareListener {
    /**
     * shareToContact回调
     *@param response
     */
    fun onShareToContactResponse(response: ShareToContact.Response)

    /**
     * 调用分享回调
     *
     *@param response
     */
    fun onShareResponse(response: Share.Response)
}
