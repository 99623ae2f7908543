/*
 * Holds the ad strategy config shared by all loaders. loadCache lazily parses the encrypted copy
 * kept in preferences. fetchConfig posts the app id and current version to the config URL, and
 * saveConfig parses and persists the response. getSpace hands loaders a clone of one space's
 * entry. parseConfig decrypts with CryptoUtils and maps JSON keys onto ConfigCache, AdSpace and
 * AdInfo2 setters whose names differ from the keys, and the `requesting` flag lets only one fetch
 * run at a time.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Created lazily with double-checked locking; volatile makes the constructed instance visible
     * to other threads.
     */
    public static volatile ConfigManager instance;
    /**
     * Cleared in both network callbacks and on exception, so a failed request does not block later
     * fetches.
     */
    public boolean requesting = false;
    public ConfigCache config;
    /**
     * Set only after a non-null parse, so loadCache runs again on each getSpace or isExpired until
     * a stored config parses.
     */
    public boolean cacheLoaded;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void loadCache() {
        try {
            Context context = SdkCore.getInstance().getContext();
            // The third argument is the fallback returned when nothing is stored under the key.
            Object object = PrefsUtils.getPreference(context, HXConstants.CONFIG_RESULT_KEY, "lK5o116GB2qioFT6GwIubu1KDNKRbILXRLAlcaI5MPE=");
            if (object != null && object instanceof String) {
                String strategy = (String) object;
                if (!TextUtils.isEmpty(strategy)) {
                    config = parseConfig(strategy, true);
                    if (config != null) {
                        cacheLoaded = true;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 解析加密的策略配置，cached 为 true 时不比较版本
     */
    public final ConfigCache parseConfig(String result, boolean cached) {
        ConfigCache config = null;
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            config = new ConfigCache();
            String text = CryptoUtils.decrypt(result);
            JSONObject object = new JSONObject(text);
            int version = 0;
            if (object.has("version")) {
                version = object.optInt("version");
                if (version > 0) {
                    config.setCode(version);
                }
            }
            int curV = this.config != null ? this.config.getCode() : 0;
            // A server reply with the same positive version as the current config means nothing
            // changed; the fetch time is refreshed so isExpired counts from this check.
            if (!cached && version > 0 && version == curV) {
                PrefsUtils.putPreference(SdkCore.getInstance().getContext(), HXConstants.CONFIG_UPDATE_TIME_KEY, System.currentTimeMillis());
                return null;
            }
            // Key mapping: "appId" goes to configResult, "expireTime" to updateTime and "cfgUrl"
            // to deviceOaid, which fetchConfig later uses as the request URL.
            config.setConfigResult(object.optString("appId"));
            config.setUpdateTime(object.optLong("expireTime"));
            if (object.has("cfgUrl")) {
                String cfgUrl = object.optString("cfgUrl");
                if (!TextUtils.isEmpty(cfgUrl)) {
                    config.setDeviceOaid(cfgUrl);
                }
            }
            config.setUpdateTime(object.optLong("expireTime"));
            JSONArray spaceArray = object.optJSONArray("spaces");
            if (spaceArray != null && spaceArray.length() > 0) {
                ArrayList<AdSpace> spaceList = new ArrayList<>();
                for (int i = 0; i < spaceArray.length(); i++) {
                    AdSpace space = new AdSpace();
                    JSONObject spaceItem = spaceArray.optJSONObject(i);
                    space.setSpaceId(spaceItem.optString("spaceId"));
                    // Key mapping: "adType" goes to timeout, "profit" to ecpm, "bidTime" to
                    // priority and "isLog" to sortIndex. BaseAdLoader reads these as the maximum
                    // load count, bidding delay and event switch.
                    space.setTimeout(spaceItem.optInt("adType"));
                    space.setEcpm(spaceItem.optInt("profit"));
                    space.setPriority(spaceItem.optInt("bidTime"));
                    space.setSortIndex(spaceItem.optInt("isLog"));
                    JSONArray channelArray = spaceItem.optJSONArray("channels");
                    if (channelArray != null && channelArray.length() > 0) {
                        ArrayList<AdInfo2> channelList = new ArrayList<>();
                        for (int j = 0; j < channelArray.length(); j++) {
                            AdInfo2 channel = new AdInfo2();
                            JSONObject channelItem = channelArray.optJSONObject(j);
                            // Key mapping: "channelId" goes to status, "appId" to message,
                            // "appSecret" to token, "spaceId" to url, "bidType" to width, "ecpm"
                            // to height and "templateType" to duration.
                            channel.setStatus(channelItem.optInt("channelId"));
                            channel.setMessage(channelItem.optString("appId"));
                            channel.setToken(channelItem.optString("appSecret"));
                            channel.setUrl(channelItem.optString("spaceId"));
                            channel.setWidth(channelItem.optInt("bidType"));
                            channel.setHeight(channelItem.optInt("ecpm"));
                            channel.setDuration(channelItem.optInt("templateType"));
                            channelList.add(channel);
                        }
                        space.setAdItems(channelList);
                    }
                    spaceList.add(space);
                }
                config.setAdList(spaceList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 保存策略
     */
    public void saveConfig(String result) {
        try {
            ConfigCache config = parseConfig(result, false);
            if (config != null && !TextUtils.isEmpty(config.getConfigResult()) && config.getAdList() != null && !config.getAdList().isEmpty()) {
                this.config = config;
                Context context = SdkCore.getInstance().getContext();
                PrefsUtils.putPreference(context, HXConstants.CONFIG_RESULT_KEY, result);
                PrefsUtils.putPreference(context, HXConstants.CONFIG_UPDATE_TIME_KEY, System.currentTimeMillis());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true while the cached config is still inside its expireTime window, counted in
     * milliseconds from the last save or unchanged-version check. For example, with expireTime
     * 3600000 and a save 10 minutes ago, 600000 < 3600000 gives true. With no config it returns
     * false, so fetchConfig(0) goes ahead.
     */
    public boolean isExpired() {
        if (!cacheLoaded) {
            loadCache();
        }
        if (this.config == null) {
            return false;
        }
        long remoteTime = this.config.getUpdateTime();
        Context context = SdkCore.getInstance().getContext();
        long localTime = (long) PrefsUtils.getPreference(context, HXConstants.CONFIG_UPDATE_TIME_KEY, 0L);
        long diffTime = System.currentTimeMillis() - localTime;
        if (diffTime >= remoteTime) {
            return false;
        }
        return true;
    }

    /**
     * Returns a clone of the matching entry rather than the stored object, or null when the
     * config, id or space list is missing.
     */
    public AdSpace getSpace(String spaceId) {
        if (!cacheLoaded) {
            loadCache();
        }
        if (config == null) {
            return null;
        }
        if (TextUtils.isEmpty(spaceId)) {
            return null;
        }
        AdSpace space = null;
        try {
            List<AdSpace> spaceList = config.getAdList();
            if (spaceList == null || spaceList.isEmpty()) {
                return null;
            }
            for (AdSpace item : spaceList) {
                if (spaceId.equals(item.getSpaceId())) {
                    space = item.clone();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return space;
    }

    /**
     * Mode 0 skips the network when isExpired returns true; any other mode always fetches. The
     * stored version is sent so the server can answer "unchanged", and the config's own URL
     * replaces ENCODED_PRIMARY when present.
     */
    public void fetchConfig(int mode) {
        try {
            if (requesting) {
                return;
            }
            requesting = true;
            // 正常
            if (mode == 0 && isExpired()) {
                requesting = false;
                return;
            }
            JSONObject reqJson = new JSONObject();
            reqJson.put("appId", SdkCore.getInstance().getAppId());
            String postUrl = HXConstants.ENCODED_PRIMARY;
            if (config != null) {
                int oldV = config.getCode();
                if (oldV > 0) {
                    reqJson.put("version", oldV);
                }
                String url = config.getDeviceOaid();
                if (!TextUtils.isEmpty(url)) {
                    postUrl = url;
                }
                reqJson.put("sdkVersion", HXConstants.SDK_VERSION);
            }
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.postJson(postUrl, reqJson.toString(), new ReportCallback() {
                @Override
                public void onMessage(String message) {
                    saveConfig(message);
                    requesting = false;
                }

                @Override
                public void onEvent(String error, String message) {
                    requesting = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            requesting = false;
        }
    }
}
