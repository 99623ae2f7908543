/*
 * Copies one ad JSON object into a Bean. Missing keys become an empty string through optString or
 * 0 through optInt, so an object without "tp" yields tp 0, the web-page action in AdActionHandler.
 */
package ad.bean;

import ad.reward.RewardVideoListener;

import cj.mobile.ad.supply.Bean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BeanParser {
    public static Map<String, RewardVideoListener> beanCache = new HashMap<>();

    public static Bean parseBean(JSONObject object) {
        Bean bean = new Bean();
        bean.setAp(object.optString("ap"));
        bean.setD_url(object.optString("d_url"));
        bean.setDesc(object.optString("desc"));
        bean.setTitle(object.optString("title"));
        bean.setTp(object.optInt("tp"));
        bean.setUid(object.optString("uid"));
        bean.setUrl(object.optString("url"));
        bean.setTs(object.optInt("ts"));
        bean.setT_url(object.optString("t_url"));
        return bean;
    }
}
