/*
 * Reports ad activity and device details to remote endpoints as JSON over one shared OkHttp
 * client. Per-request events are buffered in the static map under keys built from a kind prefix
 * and the request id, such as "load" plus rId. flushAdStats later posts those entries and removes
 * them, so the record methods must run before the flush for their entries to be sent. The report
 * methods combine AdConfig values, DeviceInfo identifiers and AdSdkManager versions into a map,
 * which postJson or postDeviceInfo serialize before enqueueing the call, so no method here blocks
 * on the network.
 */
package ad.core;

import android.content.Context;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import ad.banner.AdSdkManager;
import ad.base.AdSourceBase;

public class RewardApi extends AdSourceBase {

    /**
     * Built lazily by getClient and shared by every request in this class.
     */
    public static OkHttpClient client;
    /**
     * Buffers event records per request: keys are "request", "load" or "error" followed by the
     * request id, each holding its records in arrival order until flushAdStats removes them.
     */
    public static Map<String, ArrayList<Map<String,Object>>> map = new HashMap<>();
    private static Map<String, ArrayList<Map<String,Object>>> map2 = new HashMap<>();

    /**
     * Builds one event record; cpm is stored as a string, e.g. 150 becomes "150", and the platform
     * and material fields are kept as given.
     */
    public static Map<String,Object> setMap(int cpm,int mId,String plat,String pId,String matId,String mat){
        Map<String,Object> res = new HashMap<>();
        res.put("cpm",""+cpm);
        res.put("plat",plat);
        res.put("p_id",pId);
        res.put("mat",mat);
        res.put("mat_id",matId);
        return res;
    }

    public static void reportAppInfo(Context context){
        Map<String,Object> mapPost = new HashMap<>();
        mapPost.put("app_id",AdConfig.cjAppKey);
        String appName = "";
        try {
            // A label resource id of 0 means the label is a plain string rather than a resource,
            // so nonLocalizedLabel is used; any failure leaves the name empty.
            if(context.getApplicationInfo().labelRes==0){
                appName = context.getApplicationInfo().nonLocalizedLabel.toString();
            }else {
                appName = context.getString(context.getApplicationInfo().labelRes);
            }
        } catch (Exception e) {
            appName = "";
        }
        mapPost.put("app_name",appName);
        mapPost.put("package_name",context.getApplicationInfo().packageName);
        mapPost.put("dev_id",DeviceInfo.getDeviceId(context));
        mapPost.put("a_id",DeviceInfo.getAndroidId(context));
        mapPost.put("oaid", DeviceInfo.getOaid((context)));
        mapPost.put("brand",DeviceInfo.getBrand());
        mapPost.put("model",DeviceInfo.getModel());
        mapPost.put("sdk_v",AdSdkManager.getSdkVersion());
        mapPost.put("sdk_code",AdSdkManager.getVersionCode());
        mapPost.put("os_ver",DeviceInfo.getOsVersion());
        mapPost.put("hasSim",AdConfig.hasSim);
        mapPost.put("app_v",DeviceInfo.getAppVersion((context)));
        // Adds one entry per ad platform together with its version, built by getPlatforms.
        mapPost.put("plat",getPlatforms());
        // postDeviceInfo adds its own camelCase device fields, so this payload carries ids such as
        // dev_id and deviceId side by side; the response and any failure are ignored.
        postDeviceInfo(context, ApiEndpoints.endpoint9, mapPost, new ResponseCallback() {
            @Override
            public void onResponse(String responseStr) {

            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }



    // Sends and clears the collected request, load and error records of one request id
    public static void flushAdStats(Context context,String adId,int m_id, String rId,long loadCompleteTime){
        // One map is reused for all three posts; postJson serializes it before returning, so
        // replacing "list" for the next post does not change a request already queued.
        Map<String,Object> mapPost = new HashMap<>();
        mapPost.put("app_id",AdConfig.cjAppKey);
        mapPost.put("ad_id",adId);
        mapPost.put("dev_id",DeviceInfo.getDeviceId(context));
        mapPost.put("a_id",DeviceInfo.getAndroidId(context));
        mapPost.put("oaid", DeviceInfo.getOaid((context)));
        mapPost.put("brand",DeviceInfo.getBrand());
        mapPost.put("model",DeviceInfo.getModel());
        mapPost.put("os_ver",DeviceInfo.getOsVersion());
        mapPost.put("load_complete_time",loadCompleteTime);
        mapPost.put("app_v",DeviceInfo.getAppVersion((context)));
        mapPost.put("sdk_v",AdSdkManager.getSdkVersion());
        mapPost.put("r_id",rId);
        ArrayList<Map<String,Object>> list = null;
        // Each kind is posted only if records exist for this request id, and is removed first, so
        // a second flush with the same id sends nothing.
        if((list = map.get("request"+rId))!=null){
            map.remove("request"+rId);
            mapPost.put("list",list);
            postJson(ApiEndpoints.endpoint4,mapPost);
        }
        if((list = map.get("load"+rId))!=null) {
            map.remove("load"+rId);
            mapPost.put("list",list);
            // m_id is added before the load post and stays in the map, so an error post that
            // follows also carries it.
            mapPost.put("m_id",m_id);
            postJson(ApiEndpoints.endpoint5,mapPost);
        }
        if((list = map.get("error"+rId))!=null) {
            map.remove("error"+rId);
            mapPost.put("list",list);
            postJson(ApiEndpoints.endpoint8,mapPost);
        }
    }

    public static void reportEvent(Context context,String adId,String plat,String pId,int cpm,int mId,String uId,String rId){
        Map<String,Object> mapPost = new HashMap<>();
        mapPost.put("app_id",AdConfig.cjAppKey);
        mapPost.put("ad_id",adId);
        mapPost.put("dev_id",DeviceInfo.getDeviceId(context));
        mapPost.put("a_id",DeviceInfo.getAndroidId(context));
        mapPost.put("oaid", DeviceInfo.getOaid((context)));
        mapPost.put("brand",DeviceInfo.getBrand());
        mapPost.put("model",DeviceInfo.getModel());
        mapPost.put("os_ver",DeviceInfo.getOsVersion());
        mapPost.put("r_id", rId);
        mapPost.put("cpm",""+cpm);
        mapPost.put("plat", plat);
        mapPost.put("p_id", pId);
        mapPost.put("m_id", mId);
        // An empty or null user id falls back to AdConfig.defaultUserId when that is set;
        // otherwise the given value is sent unchanged.
        if(uId==null||uId.equals("")){ if(AdConfig.defaultUserId==null||AdConfig.defaultUserId.equals("")){ } else uId = AdConfig.defaultUserId; }
        mapPost.put("u_id",uId);
        mapPost.put("app_v",DeviceInfo.getAppVersion((context)));
        mapPost.put("sdk_v",AdSdkManager.getSdkVersion());
        postJson(ApiEndpoints.endpoint7,mapPost);
    }

    /**
     * Sends one ad's details, including pRId and the material fields, with the same device fields
     * and user id fallback as reportEvent.
     */
    public static void reportAdDetail(Context context, String adId,String plat,String pId,int cpm,int mId,String uId,String rId,String pRId,String mat,String matId){
        Map<String,Object> mapPost = new HashMap<>();
        mapPost.put("app_id",AdConfig.cjAppKey);
        mapPost.put("ad_id",adId);
        mapPost.put("dev_id",DeviceInfo.getDeviceId(context));
        mapPost.put("a_id",DeviceInfo.getAndroidId(context));
        mapPost.put("oaid", DeviceInfo.getOaid((context)));
        mapPost.put("brand",DeviceInfo.getBrand());
        mapPost.put("model",DeviceInfo.getModel());
        mapPost.put("os_ver",DeviceInfo.getOsVersion());
        mapPost.put("cpm",""+cpm);
        mapPost.put("plat", plat);
        mapPost.put("p_id", pId);
        mapPost.put("m_id", mId);
        if(uId==null||uId.equals("")){ if(AdConfig.defaultUserId==null||AdConfig.defaultUserId.equals("")){ } else uId = AdConfig.defaultUserId; }
        mapPost.put("u_id",uId);
        mapPost.put("r_id",rId);
        mapPost.put("p_r_id",pRId);
        mapPost.put("app_v",DeviceInfo.getAppVersion((context)));
        mapPost.put("sdk_v",AdSdkManager.getSdkVersion());
        mapPost.put("mat",mat);
        mapPost.put("mat_id",matId);
        postJson(ApiEndpoints.endpoint6,mapPost);
    }

    /**
     * Adds appId and eid to the caller's map before sending, so the map passed in is changed; the
     * response is closed unread and failures are dropped.
     */
    public static void postAppEvent(Context context,String apiUrl,Map<String,Object> params){
        OkHttpClient client = getClient();
        params.put("appId",AdConfig.cjAppKey);
        params.put("eid",DeviceInfo.getDeviceId(context));
        JSONObject jsonObject = new JSONObject(params);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(apiUrl)
                .post(requestBody).addHeader("token",AdConfig.getRemoteConfig())
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }


    /**
     * Fills in the device fields and calls back with the whole response body as text; both
     * callbacks run on OkHttp's background thread, not on the caller's thread.
     */
    public static void postDeviceInfo(Context context, String apiUrl, Map<String,Object> params, ResponseCallback callback){
        OkHttpClient client = getClient();
        params.put("deviceId",DeviceInfo.getDeviceId(context));
        params.put("aId",DeviceInfo.getAndroidId(context));
        params.put("oId", DeviceInfo.getOaid((context)));
        params.put("brand",DeviceInfo.getBrand());
        params.put("model",DeviceInfo.getModel());
        params.put("osVer",DeviceInfo.getOsVersion());
        params.put("appV",DeviceInfo.getAppVersion((context)));
        params.put("appNum",DeviceInfo.getVersionCode((context)));
        params.put("sdkV",AdSdkManager.getSdkVersion());
        params.put("sdkNum",AdSdkManager.getVersionCode());
        JSONObject jsonObject = new JSONObject(params);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(apiUrl)
                .post(requestBody).addHeader("token",AdConfig.getRemoteConfig())
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                callback.onResponse(responseStr);
                response.close();
            }
        });
    }
    /**
     * Posts the vid alone, without a token header, and ignores the result.
     */
    public static void reportVid(String vid){
        OkHttpClient client = getClient();
        Map<String, Object> params = new HashMap<>();
        params.put("vid",vid);
        JSONObject jsonObject = new JSONObject(params);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(ApiEndpoints.endpoint20)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Appends a load record for the request; the put stores a newly created list, and for an
     * existing list it simply stores the same list again.
     */
    public static void recordLoad(String plat,int cpm,int mat_id,String pId,String rId,String mat,String matId){
        ArrayList<Map<String,Object>> list = map.get("load"+rId);
        if(list==null) list = new ArrayList<>();
        list.add(setMap(cpm,mat_id,plat,pId,matId,mat));
        map.put("load"+rId,list);
    }

    public static void recordRequest(String plat,String pId,String rId){
        ArrayList<Map<String,Object>> list = map.get("request"+rId);
        if(list==null) list = new ArrayList<>();
        // Request records carry a cpm of "0" and empty material fields.
        list.add(setMap(0,0,plat,pId,"",""));
        map.put("request"+rId,list);
    }

    /**
     * A bid fill is recorded as a load at its eCPM, with the ad source's code as the material.
     */
    public static void recordBidding(String plat,String pId,String rId,int sourceCode,int ecpm){
        recordLoad(plat,ecpm,0,pId,rId,String.valueOf(sourceCode),"");
    }

    /**
     * Show, click, video start and close events are only logged at verbose level; nothing is
     * buffered or sent for them.
     */
    public static void recordShow(String plat,String pId,String rId){
        AdLog.logVerbose("show",plat+"-"+pId+"-"+rId);
    }

    public static void recordClick(String plat,String pId,String rId){
        AdLog.logVerbose("click",plat+"-"+pId+"-"+rId);
    }

    public static void recordVideoStart(String plat,String pId,String rId){
        AdLog.logVerbose("videoStart",plat+"-"+pId+"-"+rId);
    }

    public static void recordClose(String plat,String pId,String rId){
        AdLog.logVerbose("close",plat+"-"+pId+"-"+rId);
    }

    public static void recordError(String plat,String pId,String rId,Object info){
        ArrayList<Map<String,Object>> list = map.get("error"+rId);
        if(list==null) list = new ArrayList<>();
        Map<String,Object> setMap = setMap(0,0,plat,pId,"","");
        // The extra info is stored as its string form under "info".
        setMap.put("info",info.toString());
        list.add(setMap);
        map.put("error"+rId,list);
    }


    /**
     * Serializes params synchronously with a token header and sends them asynchronously; the body
     * is read and discarded, and failures are ignored.
     */
    public static void postJson(String apiUrl, Map<String,Object> params){
        OkHttpClient client = getClient();
        JSONObject jsonObject = new JSONObject(params);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(apiUrl)
                .post(requestBody)
                .addHeader("token",AdConfig.getRemoteConfig())
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                response.close();
            }
        });
    }

    /**
     * Sends a GET without the token header and hands the body text to the callback on OkHttp's
     * thread.
     */
    public static void getJson(String apiUrl,ResponseCallback callback){
        OkHttpClient client = getClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .get()
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                callback.onResponse(responseStr);
            }
        });
    }

    public static OkHttpClient getClient(){
        if(client==null){
            AdConfig.getRemoteConfig();
            // The interceptor passes each request on with nothing added; the client keeps up to 20
            // idle connections for 15 seconds, gives up connecting after 5 seconds and connects
            // directly, bypassing any system proxy.
            client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    Request attachCommonRequest = originalRequest
                            .newBuilder()
                            .build();

                    return chain.proceed(attachCommonRequest);
                }
            }).connectionPool(new ConnectionPool(20, 15, TimeUnit.SECONDS))
                    .connectTimeout(5, TimeUnit.SECONDS).hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            // A host passes only if it is one of the three listed names and the
                            // platform's default verifier also accepts its session, so HTTPS
                            // connections to any other host are rejected.
                            return ("api.sdk-one.example".equals(s) || "user.sdk-one.example".equals(s)||"api.sdk-two.example".equals(s))
                                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                        }
                    }).proxy(Proxy.NO_PROXY).build();
        }
        return client;
    }


    /**
     * Posts the reward details with the caller-supplied sign and timestamp and no token header,
     * and only logs the outcome at verbose level: the response body text on success or a fixed
     * message on failure.
     */
    public void postRewardVerify(final Context context, final long timestamp, final String advId, final String userId, final String extend, final String requestId, final String sign) {
        OkHttpClient client = getClient();
        Map<String, Object> params = new HashMap();
        params.put("adv_id", advId);
        params.put("user_id", userId);
        params.put("request_id", requestId);
        params.put("deviceId", DeviceInfo.getDeviceId(context));
        params.put("aId", DeviceInfo.getAndroidId(context));
        params.put("oId", DeviceInfo.getOaid(context));
        params.put("extend", extend);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        JSONObject jsonObject = new JSONObject(params);
        Request request = new Request.Builder().url(ApiEndpoints.rewardVerifyUrl).post(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).build();
        client.newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                AdLog.logVerbose("reward-service", "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AdLog.logVerbose("reward-service", response.body().string());
            }
        });
    }
    @Override
    public String getSourceName() {
       // Returns the same value that is sent as the token header.
       return AdConfig.getRemoteConfig();
    }

    /**
     * Lists fifteen platform keys, each paired with its version string from AdSdkUtils, as {plat,
     * ver} maps; because this iterates a HashMap, the list order is not fixed.
     */
    public static List<Map<String,String>> getPlatforms(){
        Map<String,String> map = new HashMap<>();
        map.put("gdt",AdSdkUtils.getThirdAdInfo());
        map.put("csj",AdSdkUtils.getCsjAdInfo());
        map.put("ks",AdSdkUtils.getKsAdInfo());
        map.put("bd",AdSdkUtils.getAdInfo());
        map.put("qm",AdSdkUtils.getQmAdInfo());
        map.put("sig",AdSdkUtils.getSigmobAdInfo());
        map.put("zy",AdSdkUtils.getZyAdInfo());
        map.put("tk",AdSdkUtils.getAnythinkAdInfo());
        map.put("jy",AdSdkUtils.getSeventhAdInfo());
        map.put("wm",AdSdkUtils.getWmAdInfo());
        map.put("hx",AdSdkUtils.getFourthAdInfo());
        map.put("fw",AdSdkUtils.getPtgAdInfo());
        map.put("jd",AdSdkUtils.getFifthAdInfo());
        map.put("jt",AdSdkUtils.getSixthAdInfo());
        map.put("tb",AdSdkUtils.getWindmillAdInfo());
        List<Map<String,String>> res = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String plat = entry.getKey();
            Map<String,String> insMap = new HashMap<>();
            insMap.put("plat",plat);
            insMap.put("ver",map.get(plat));
            res.add(insMap);
        }
        return res;
    }

}
