/*
 * Flattens a built-in JSON manifest into an MMKV key-value store and serves typed lookups from it.
 * Building a ManifestConfig parses the embedded JSON text and walks it with putJsonEntries, which
 * builds slash-joined key paths and hands each leaf to putValue; objects flagged "@serialize" are
 * stored whole as one JSON string instead. The companion's lazy holder builds the object on the
 * first getInstance call, so the store is filled before any read through that object. The read
 * methods call checkKeyExists, which throws for an absent key rather than falling back, so callers
 * must pass the exact flattened path.
 */
package app.manifest

import cf.base.mmkv.CfBaseMmkvPlugin
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * The store field is the only state. Kotlin runs property initializers and init blocks in
 * declaration order, and store is declared before init, so it is assigned before putJsonEntries
 * writes into it. If init were moved above it, putValue would find store still null. Within this
 * class, init is the only caller of putJsonEntries, and putValue is reached only from there, while
 * the read methods never write. Both methods are public, though, so other code holding the
 * instance can add entries later.
 */
class ManifestConfig {

    // 名为manifest的MMKV存储
    val store: MMKV = CfBaseMmkvPlugin.mmkvWithId("manifest")

    // 懒加载单例
    companion object {
        // Kotlin's lazy uses the synchronized mode by default, so concurrent first calls to
        // getInstance run createInstance once and all receive the same object. If construction
        // throws, for instance on an unsupported manifest value, lazy keeps no value. The next
        // getInstance then runs the whole construction again and repeats every write made before
        // the failure.
        val lazyInstance = lazy {
            // Delegating to createInstance means construction, with all its store writes, happens
            // inside the lazy lock on first access, not when the companion object is loaded.
            createInstance()
        }

        // Each call returns a new ManifestConfig, and every construction parses the manifest again
        // and encodes every entry into the store again. Only the lazy holder limits this to one
        // run, so code that calls createInstance directly instead of getInstance pays for a full
        // rewrite each time.
        fun createInstance(): ManifestConfig {
            // The constructor takes no arguments, so the store id and the embedded manifest text
            // are fixed and no caller input reaches construction.
            return ManifestConfig()
        }

        // This is the entry point for readers. The first successful call triggers parsing and
        // writing, so it is the call that can be slow and the one that can throw the exception
        // raised in putJsonEntries. Later calls return the cached object without touching the
        // store.
        fun getInstance(): ManifestConfig {
            // Reading value is what forces the lazy initializer; once it has succeeded,
            // lazyInstance.isInitialized() reports true and value returns the same object every
            // time.
            return lazyInstance.value
        }

    }

    init {
        // Leaf numbers here must be whole numbers within Int range or decimals. Arrays may only
        // appear inside an object marked "@serialize": true. Anything else makes putJsonEntries
        // throw during construction. Example mapping: "nearVer" 6 is stored as an Int under
        // "nearVer", and "file_maxsize" 1048576 inside "brimetor" is stored as an Int under
        // "brimetor/file_maxsize".
        val manifestJsonData = "{\n" +
                "  \"biz\": \"demoapp\",\n" +
                "  \"debug\": false,\n" +
                "  \"isGoogle\": false,\n" +
                "  \"nearVer\": 6,\n" +
                "  \"im\": {\n" +
                "    \"url\": \"https://service.corp.example\"\n" +
                "  },\n" +
                "  \"sop\": {\n" +
                "    \"url\": \"https://service.corp.example\",\n" +
                "    \"interval\": 10,\n" +
                "    \"biz\": \"demoapp\"\n" +
                "  },\n" +
                "  \"api\": {\n" +
                "    \"url\": \"http://localhost:18765\",\n" +
                "    \"encrypt\": \"aes\",\n" +
                "    \"cmgoUrl\": \"https://service.corp.example\",\n" +
                "    \"forTest\": false,\n" +
                "    \"aes\": true\n" +
                "  },\n" +
                "  \"cmgo\": {\n" +
                "    \"url\": \"https://service.corp.example\"\n" +
                "  },\n" +
                "  \"applink\": {\n" +
                "    \"scheme\": \"demoapp://\"\n" +
                "  },\n" +
                "  \"online\": {\n" +
                "    \"url\": \"https://service.corp.example\",\n" +
                "    \"interval\": 10,\n" +
                "    \"biz\": \"demoapp\"\n" +
                "  },\n" +
                "  \"brimetor\": {\n" +
                "    \"report_url\": \"http://localhost:18765/statistic/poke?biz=demoapp\",\n" +
                "    \"expired_time\": 2592000,\n" +
                "    \"report_count\": 50,\n" +
                "    \"report_interval\": 1000,\n" +
                "    \"file_maxsize\": 1048576,\n" +
                "    \"report_retry_interval\": 3\n" +
                "  },\n" +
                "  \"shushu\": {\n" +
                "    \"event_url\": \"http://localhost:18765/api/v2/poke/events\",\n" +
                "    \"user_url\": \"http://localhost:18765/api/v2/poke/users\",\n" +
                "    \"url\": \"https://statistic.corp.example/api\",\n" +
                "    \"aes\": true\n" +
                "  },\n" +
                "  \"rtl\": {\n" +
                "    \"url\": \"mq.corp.example\"\n" +
                "  },\n" +
                "  \"umeng\": {\n" +
                "    \"ios\": {\n" +
                "      \"appKey\": \"YOUR_UMENG_IOS_APP_KEY\",\n" +
                "      \"pushKey\": \"\"\n" +
                "    },\n" +
                "    \"android\": {\n" +
                "      \"appKey\": \"YOUR_UMENG_ANDROID_APP_KEY\",\n" +
                "      \"pushKey\": \"\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"talkingData\": {\n" +
                "    \"appKey\": \"\",\n" +
                "    \"exception\": true\n" +
                "  },\n" +
                "  \"tencent\": {\n" +
                "    \"appId\": \"YOUR_TENCENT_APP_ID\",\n" +
                "    \"universal\": \"https://www.apps.example/qq_conn/YOUR_TENCENT_APP_ID\",\n" +
                "    \"manifest\": {\n" +
                "      \"TENCENT_APPID\": \"tencentYOUR_TENCENT_APP_ID\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"wechat\": {\n" +
                "    \"android\": {\n" +
                "      \"appId\": \"YOUR_WECHAT_APP_ID\"\n" +
                "    },\n" +
                "    \"ios\": {\n" +
                "      \"appId\": \"YOUR_WECHAT_APP_ID\",\n" +
                "      \"universal\": \"https://www.apps.example/app/\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"baidu\": {\n" +
                "    \"android\": {\n" +
                "      \"apiKey\": \"YOUR_BAIDU_ANDROID_API_KEY\",\n" +
                "      \"manifest\": {\n" +
                "        \"BAIDU_APIKEY\": \"YOUR_BAIDU_ANDROID_API_KEY\"\n" +
                "      }\n" +
                "    },\n" +
                "    \"ios\": {\n" +
                "      \"apiKey\": \"YOUR_BAIDU_IOS_API_KEY\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"pay\": {\n" +
                "    \"biz\": \"demoapp\",\n" +
                "    \"url\": \"https://pay.corp.example\"\n" +
                "  },\n" +
                "  \"push\": {\n" +
                "    \"ios\": {\n" +
                "      \"appKey\": \"YOUR_JPUSH_APP_KEY\",\n" +
                "      \"production\": true\n" +
                "    },\n" +
                "    \"android\": {\n" +
                "      \"manifest\": {\n" +
                "        \"JPUSH_PKGNAME\": \"com.example.demoapp\",\n" +
                "        \"JPUSH_APPKEY\": \"YOUR_JPUSH_APP_KEY\",\n" +
                "        \"JPUSH_CHANNEL\": \"developer-default\",\n" +
                "        \"MI_APP_KEY\": \"YOUR_MI_APP_KEY\",\n" +
                "        \"MI_APP_ID\": \"YOUR_MI_APP_ID\",\n" +
                "        \"VIVO_APPKEY\": \"YOUR_VIVO_APP_KEY\",\n" +
                "        \"VIVO_APPID\": \"YOUR_VIVO_APP_ID\",\n" +
                "        \"OPPO_APPKEY\": \"YOUR_OPPO_APP_KEY\",\n" +
                "        \"OPPO_APPID\": \"YOUR_OPPO_APP_ID\",\n" +
                "        \"OPPO_APPSECRET\": \"YOUR_OPPO_APP_SECRET\",\n" +
                "        \"HONOR_PUSH_APPID\": \"YOUR_HONOR_APP_ID\",\n" +
                "        \"HONOR_APPID\": \"YOUR_HONOR_APP_ID\",\n" +
                "        \"MEIZU_APPKEY\": \"YOUR_MEIZU_APP_KEY\",\n" +
                "        \"MEIZU_APPID\": \"YOUR_MEIZU_APP_ID\"\n" +
                "      }\n" +
                "    },\n" +
                "    \"url\": \"http://localhost:18765\"\n" +
                "  },\n" +
                "  \"bugly\": {\n" +
                "    \"android\": \"YOUR_BUGLY_ANDROID_APP_ID\",\n" +
                "    \"ios\": \"YOUR_BUGLY_IOS_APP_ID\"\n" +
                "  },\n" +
                "  \"flow\": {\n" +
                "    \"android\": {\n" +
                "      \"appId\": \"YOUR_FLOW_APP_ID\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"redBook\": {\n" +
                "    \"ios\": {\n" +
                "      \"appId\": \"YOUR_REDBOOK_IOS_APP_ID\",\n" +
                "      \"universal\": \"https://www.apps.example/demoapp/\"\n" +
                "    },\n" +
                "    \"android\": {\n" +
                "      \"appKey\": \"YOUR_REDBOOK_ANDROID_APP_KEY\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"douyin\": {\n" +
                "    \"clientKey\": \"YOUR_DOUYIN_CLIENT_KEY\"\n" +
                "  },\n" +
                "  \"cf_login\": {\n" +
                "    \"url\": \"https://login.corp.example\",\n" +
                "    \"biz\": \"demoapp\",\n" +
                "    \"aes\": false\n" +
                "  },\n" +
                "  \"google\": {\n" +
                "    \"serverClientId\": \"YOUR_GOOGLE_SERVER_CLIENT_ID\"\n" +
                "  },\n" +
                "  \"map\": {\n" +
                "    \"android\": {\n" +
                "      \"manifest\": {\n" +
                "        \"AMAP_KEY\": \"YOUR_AMAP_KEY\",\n" +
                "        \"GOOGLE_MAP_KEY\": \"YOUR_GOOGLE_MAP_KEY\"\n" +
                "      }\n" +
                "    }\n" +
                "  },\n" +
                "  \"upgrade\": {\n" +
                "    \"url\": \"https://grayrelease.corp.example\",\n" +
                "    \"interval\": 10,\n" +
                "    \"biz\": \"demoapp\"\n" +
                "  },\n" +
                "  \"clog\": {\n" +
                "    \"url\": \"http://localhost:18765/clog/upload\"\n" +
                "  },\n" +
                "  \"logger\": {\n" +
                "    \"webhook\": \"https://open.feishu.cn/open-apis/bot/v2/hook/YOUR_FEISHU_WEBHOOK_TOKEN\",\n" +
                "    \"atUser\": \"YOUR_FEISHU_USER_ID\"\n" +
                "  },\n" +
                "  \"ad_debug\": false,\n" +
                "  \"cfas\": {\n" +
                "    \"url\": \"https://asvc.corp.example\"\n" +
                "  },\n" +
                "  \"abtest\": {\n" +
                "    \"url\": \"https://abtest-main.corp.example\"\n" +
                "  },\n" +
                "  \"health\": {\n" +
                "    \"url\": \"https://app.corp.example/demoapp-health\"\n" +
                "  },\n" +
                "  \"cf_config\": {\n" +
                "    \"url\": \"https://ablab.corp.example\"\n" +
                "  },\n" +
                "  \"dns_config\": {\n" +
                "    \"@serialize\": true,\n" +
                "    \"http_dns_url\": \"http://localhost:18765\",\n" +
                "    \"ip_config\": {\n" +
                "      \"*.dev.fwd.corp.example\": [\n" +
                "        \"10.10.17.93\"\n" +
                "      ],\n" +
                "      \"ablab.corp.example\": [\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"ablabweb.corp.example\": [\n" +
                "        \"10.10.21.202\"\n" +
                "      ],\n" +
                "      \"abtest.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"abtesttest.corp.example\": [\n" +
                "        \"203.0.113.6\"\n" +
                "      ],\n" +
                "      \"androidpublisher.corp.example\": [\n" +
                "        \"203.0.113.7\"\n" +
                "      ],\n" +
                "      \"api.partner.example\": [\n" +
                "        \"203.0.113.8\"\n" +
                "      ],\n" +
                "      \"app.corp.example\": [\n" +
                "        \"203.0.113.4\",\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.3\"\n" +
                "      ],\n" +
                "      \"app.apps.example\": [\n" +
                "        \"203.0.113.4\",\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.2\"\n" +
                "      ],\n" +
                "      \"app-j.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"casdoor-prod.corp.example\": [\n" +
                "        \"10.10.21.202\"\n" +
                "      ],\n" +
                "      \"cdn.corp.example\": [\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.12\",\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.14\"\n" +
                "      ],\n" +
                "      \"cdn.app-h.corp.example\": [\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.14\",\n" +
                "        \"203.0.113.12\"\n" +
                "      ],\n" +
                "      \"cdn.app-b.corp.example\": [\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.14\",\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.12\"\n" +
                "      ],\n" +
                "      \"cdn.app-c.corp.example\": [\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.12\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.14\",\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.9\"\n" +
                "      ],\n" +
                "      \"cdn.demoapp.corp.example\": [\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.14\",\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.12\"\n" +
                "      ],\n" +
                "      \"cdn.app-d.corp.example\": [\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.14\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.12\"\n" +
                "      ],\n" +
                "      \"cdn.app-e.corp.example\": [\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.14\",\n" +
                "        \"203.0.113.12\",\n" +
                "        \"203.0.113.11\"\n" +
                "      ],\n" +
                "      \"cdn.package.corp.example\": [\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.12\",\n" +
                "        \"203.0.113.14\",\n" +
                "        \"203.0.113.10\"\n" +
                "      ],\n" +
                "      \"cdn.app-f.corp.example\": [\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.14\",\n" +
                "        \"203.0.113.12\",\n" +
                "        \"203.0.113.10\"\n" +
                "      ],\n" +
                "      \"cdn.app-i-test.corp.example\": [\n" +
                "        \"203.0.113.14\",\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.12\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.13\"\n" +
                "      ],\n" +
                "      \"cdn.app-g.corp.example\": [\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.12\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.14\"\n" +
                "      ],\n" +
                "      \"cdn.app-g.private.corp.example\": [\n" +
                "        \"203.0.113.10\",\n" +
                "        \"203.0.113.11\",\n" +
                "        \"203.0.113.13\",\n" +
                "        \"203.0.113.12\",\n" +
                "        \"203.0.113.9\",\n" +
                "        \"203.0.113.14\"\n" +
                "      ],\n" +
                "      \"cds.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"abtest-main.corp.example\": [\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.4\",\n" +
                "        \"203.0.113.3\"\n" +
                "      ],\n" +
                "      \"asvc.corp.example\": [\n" +
                "        \"203.0.113.15\"\n" +
                "      ],\n" +
                "      \"cicd.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"cms-test.corp.example\": [\n" +
                "        \"10.10.20.177\"\n" +
                "      ],\n" +
                "      \"cms.corp.example\": [\n" +
                "        \"203.0.113.16\"\n" +
                "      ],\n" +
                "      \"cmsbff-test.corp.example\": [\n" +
                "        \"10.10.20.177\"\n" +
                "      ],\n" +
                "      \"cmsportal-test.corp.example\": [\n" +
                "        \"10.10.20.177\"\n" +
                "      ],\n" +
                "      \"corp.example\": [\n" +
                "        \"203.0.113.16\"\n" +
                "      ],\n" +
                "      \"apps.example\": [\n" +
                "        \"203.0.113.17\"\n" +
                "      ],\n" +
                "      \"costapi.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"db.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"dify.corp.example\": [\n" +
                "        \"10.0.12.5\"\n" +
                "      ],\n" +
                "      \"docker.corp.example\": [\n" +
                "        \"203.0.113.16\"\n" +
                "      ],\n" +
                "      \"ecdn.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"es-log-test.corp.example\": [\n" +
                "        \"203.0.113.18\"\n" +
                "      ],\n" +
                "      \"es-log.corp.example\": [\n" +
                "        \"10.10.21.202\"\n" +
                "      ],\n" +
                "      \"family.corp.example\": [\n" +
                "        \"203.0.113.19\"\n" +
                "      ],\n" +
                "      \"familyweb.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"feishu-mcp-gateway.corp.example\": [\n" +
                "        \"10.10.21.202\"\n" +
                "      ],\n" +
                "      \"gitlab.corp.example\": [\n" +
                "        \"10.0.4.2\"\n" +
                "      ],\n" +
                "      \"google.corp.example\": [\n" +
                "        \"203.0.113.20\",\n" +
                "        \"203.0.113.21\"\n" +
                "      ],\n" +
                "      \"googlemap.corp.example\": [\n" +
                "        \"203.0.113.21\",\n" +
                "        \"203.0.113.20\"\n" +
                "      ],\n" +
                "      \"googlepay.corp.example\": [\n" +
                "        \"203.0.113.22\"\n" +
                "      ],\n" +
                "      \"googlepaysubtest.corp.example\": [\n" +
                "        \"203.0.113.22\"\n" +
                "      ],\n" +
                "      \"grafana-jp.corp.example\": [\n" +
                "        \"203.0.113.8\"\n" +
                "      ],\n" +
                "      \"grafana-prod.corp.example\": [\n" +
                "        \"10.10.21.202\"\n" +
                "      ],\n" +
                "      \"grafana-test.corp.example\": [\n" +
                "        \"10.10.20.177\"\n" +
                "      ],\n" +
                "      \"grafana.corp.example\": [\n" +
                "        \"203.0.113.23\"\n" +
                "      ],\n" +
                "      \"grayrelease.corp.example\": [\n" +
                "        \"203.0.113.4\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.1\"\n" +
                "      ],\n" +
                "      \"gs.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"gstatic.corp.example\": [\n" +
                "        \"203.0.113.20\",\n" +
                "        \"203.0.113.21\"\n" +
                "      ],\n" +
                "      \"gsweb.corp.example\": [\n" +
                "        \"203.0.113.16\"\n" +
                "      ],\n" +
                "      \"harbor.corp.example\": [\n" +
                "        \"203.0.113.24\"\n" +
                "      ],\n" +
                "      \"app-b.brand.example\": [\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"im.corp.example\": [\n" +
                "        \"203.0.113.25\"\n" +
                "      ],\n" +
                "      \"imws.corp.example\": [\n" +
                "        \"203.0.113.26\"\n" +
                "      ],\n" +
                "      \"jenkins-prod.corp.example\": [\n" +
                "        \"10.10.21.202\"\n" +
                "      ],\n" +
                "      \"jenkins.corp.example\": [\n" +
                "        \"10.0.4.8\"\n" +
                "      ],\n" +
                "      \"kibana.log.corp.example\": [\n" +
                "        \"10.0.4.27\"\n" +
                "      ],\n" +
                "      \"langfuse.corp.example\": [\n" +
                "        \"10.10.21.202\"\n" +
                "      ],\n" +
                "      \"lineapi.corp.example\": [\n" +
                "        \"203.0.113.7\"\n" +
                "      ],\n" +
                "      \"location.corp.example\": [\n" +
                "        \"203.0.113.27\"\n" +
                "      ],\n" +
                "      \"log.corp.example\": [\n" +
                "        \"10.10.21.202\"\n" +
                "      ],\n" +
                "      \"login.corp.example\": [\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"loki.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"demoapp.apps.example\": [\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"demoapp2.apps.example\": [\n" +
                "        \"203.0.113.21\",\n" +
                "        \"203.0.113.20\"\n" +
                "      ],\n" +
                "      \"demoappbak.apps.example\": [\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"mail.corp.example\": [\n" +
                "        \"203.0.113.28\"\n" +
                "      ],\n" +
                "      \"app-l.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"mq.corp.example\": [\n" +
                "        \"203.0.113.29\",\n" +
                "        \"203.0.113.30\",\n" +
                "        \"203.0.113.31\",\n" +
                "        \"203.0.113.32\",\n" +
                "        \"203.0.113.33\",\n" +
                "        \"203.0.113.34\"\n" +
                "      ],\n" +
                "      \"app-e.corp.example\": [\n" +
                "        \"203.0.113.35\",\n" +
                "        \"203.0.113.36\",\n" +
                "        \"203.0.113.37\",\n" +
                "        \"203.0.113.38\",\n" +
                "        \"203.0.113.39\",\n" +
                "        \"203.0.113.40\",\n" +
                "        \"203.0.113.41\",\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"app-e11.corp.example\": [\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"app-e4.corp.example\": [\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"app-e7.corp.example\": [\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"app-e9.corp.example\": [\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"near.apps.example\": [\n" +
                "        \"203.0.113.17\"\n" +
                "      ],\n" +
                "      \"oauth2googleapiscom.corp.example\": [\n" +
                "        \"203.0.113.7\"\n" +
                "      ],\n" +
                "      \"openvpn-jp.corp.example\": [\n" +
                "        \"203.0.113.42\"\n" +
                "      ],\n" +
                "      \"openvpn-sso.corp.example\": [\n" +
                "        \"203.0.113.43\"\n" +
                "      ],\n" +
                "      \"openvpn.corp.example\": [\n" +
                "        \"203.0.113.43\"\n" +
                "      ],\n" +
                "      \"orc.corp.example\": [\n" +
                "        \"10.0.4.5\"\n" +
                "      ],\n" +
                "      \"oss.corp.example\": [\n" +
                "        \"203.0.113.44\",\n" +
                "        \"203.0.113.45\",\n" +
                "        \"203.0.113.46\",\n" +
                "        \"203.0.113.47\",\n" +
                "        \"203.0.113.48\",\n" +
                "        \"203.0.113.49\",\n" +
                "        \"203.0.113.50\"\n" +
                "      ],\n" +
                "      \"app-f.brand.example\": [\n" +
                "        \"203.0.113.4\",\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.1\"\n" +
                "      ],\n" +
                "      \"app-flink.corp.example\": [\n" +
                "        \"203.0.113.51\"\n" +
                "      ],\n" +
                "      \"pay.corp.example\": [\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.4\",\n" +
                "        \"203.0.113.2\"\n" +
                "      ],\n" +
                "      \"phub.corp.example\": [\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.4\",\n" +
                "        \"203.0.113.1\"\n" +
                "      ],\n" +
                "      \"brand-site.example\": [\n" +
                "        \"203.0.113.52\"\n" +
                "      ],\n" +
                "      \"private.corp.example\": [\n" +
                "        \"10.10.78.10\"\n" +
                "      ],\n" +
                "      \"pub.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"push.corp.example\": [\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"qiniu.corp.example\": [\n" +
                "        \"203.0.113.53\"\n" +
                "      ],\n" +
                "      \"app-m.apps.example\": [\n" +
                "        \"203.0.113.54\",\n" +
                "        \"203.0.113.55\",\n" +
                "        \"203.0.113.56\",\n" +
                "        \"203.0.113.57\"\n" +
                "      ],\n" +
                "      \"rabbitmq.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"reader.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"service.corp.example\": [\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.4\",\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.1\"\n" +
                "      ],\n" +
                "      \"share.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"shushuta.corp.example\": [\n" +
                "        \"203.0.113.58\"\n" +
                "      ],\n" +
                "      \"shushuweb.corp.example\": [\n" +
                "        \"203.0.113.58\"\n" +
                "      ],\n" +
                "      \"site.corp.example\": [\n" +
                "        \"203.0.113.59\",\n" +
                "        \"203.0.113.60\",\n" +
                "        \"203.0.113.61\",\n" +
                "        \"203.0.113.62\",\n" +
                "        \"203.0.113.63\",\n" +
                "        \"203.0.113.64\",\n" +
                "        \"203.0.113.65\"\n" +
                "      ],\n" +
                "      \"source.corp.example\": [\n" +
                "        \"203.0.113.45\",\n" +
                "        \"203.0.113.46\",\n" +
                "        \"203.0.113.44\",\n" +
                "        \"203.0.113.48\",\n" +
                "        \"203.0.113.50\",\n" +
                "        \"203.0.113.47\",\n" +
                "        \"203.0.113.49\"\n" +
                "      ],\n" +
                "      \"statistic.corp.example\": [\n" +
                "        \"203.0.113.4\",\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.3\"\n" +
                "      ],\n" +
                "      \"app-g.apps.example\": [\n" +
                "        \"203.0.113.1\",\n" +
                "        \"203.0.113.2\",\n" +
                "        \"203.0.113.3\",\n" +
                "        \"203.0.113.4\"\n" +
                "      ],\n" +
                "      \"synology.corp.example\": [\n" +
                "        \"192.168.5.7\"\n" +
                "      ],\n" +
                "      \"t.corp.example\": [\n" +
                "        \"203.0.113.18\"\n" +
                "      ],\n" +
                "      \"tencentcloudcr.corp.example\": [\n" +
                "        \"10.10.17.57\"\n" +
                "      ],\n" +
                "      \"test.corp.example\": [\n" +
                "        \"203.0.113.6\"\n" +
                "      ],\n" +
                "      \"testapp.corp.example\": [\n" +
                "        \"203.0.113.18\"\n" +
                "      ],\n" +
                "      \"testlog.corp.example\": [\n" +
                "        \"10.10.20.177\"\n" +
                "      ],\n" +
                "      \"testapp-e.corp.example\": [\n" +
                "        \"203.0.113.6\"\n" +
                "      ],\n" +
                "      \"testpay.corp.example\": [\n" +
                "        \"203.0.113.6\"\n" +
                "      ],\n" +
                "      \"testprivate.corp.example\": [\n" +
                "        \"10.10.17.93\"\n" +
                "      ],\n" +
                "      \"testsite.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"testssl.corp.example\": [\n" +
                "        \"203.0.113.66\"\n" +
                "      ],\n" +
                "      \"testapp-g.corp.example\": [\n" +
                "        \"203.0.113.18\"\n" +
                "      ],\n" +
                "      \"verdaccio.corp.example\": [\n" +
                "        \"203.0.113.67\"\n" +
                "      ],\n" +
                "      \"vpn.corp.example\": [\n" +
                "        \"203.0.113.68\"\n" +
                "      ],\n" +
                "      \"vsop.corp.example\": [\n" +
                "        \"10.10.21.202\"\n" +
                "      ],\n" +
                "      \"www.corp.example\": [\n" +
                "        \"203.0.113.16\"\n" +
                "      ],\n" +
                "      \"www.apps.example\": [\n" +
                "        \"203.0.113.17\"\n" +
                "      ],\n" +
                "      \"www.brand-site.example\": [\n" +
                "        \"203.0.113.52\"\n" +
                "      ],\n" +
                "      \"www.brand.example\": [\n" +
                "        \"203.0.113.69\"\n" +
                "      ],\n" +
                "      \"app-k.corp.example\": [\n" +
                "        \"203.0.113.5\"\n" +
                "      ],\n" +
                "      \"app-n.apps.example\": [\n" +
                "        \"203.0.113.70\"\n" +
                "      ],\n" +
                "      \"app-n.brand-site.example\": [\n" +
                "        \"203.0.113.70\"\n" +
                "      ]\n" +
                "    }\n" +
                "  },\n" +
                "  \"tt\": {\n" +
                "    \"report_url\": \"http://localhost:18765/ops/api/apm/ingest/bulk\",\n" +
                "    \"aes\": false\n" +
                "  }\n" +
                "}\n"

        // JSONObject(String) throws JSONException for text that is not a JSON object, and that
        // exception would leave init and fail construction. The brace test skips parsing only when
        // the text has no brace at all, so text that has a brace but is malformed still throws.
        // When the branch is skipped, nothing is written and construction still succeeds.
        if (manifestJsonData.contains("{")) {
            // 写入原始Manifest
            val manifestJson = JSONObject(manifestJsonData)
            // The empty parent path keeps top-level keys bare, so nested values land under
            // slash-joined paths such as "api/url" or "brimetor/expired_time". Values are written
            // one by one as they are visited, so if a later entry throws, the entries already
            // visited stay written. Nothing in this class removes keys, so a key dropped from the
            // JSON can still be present from an earlier write and pass checkKeyExists.
            putJsonEntries("", manifestJson)
        }
    }


    /**
     * 判断key是否存在对应的值，不存在时抛出异常
     */
    fun checkKeyExists(key: String) {
        // Only presence is tested. A key written as an Int passes here and is then read by
        // getBoolean or getString as whatever those decoders make of it. Paths must match the
        // flattened form exactly: "cf_login/aes" exists, but "cf_login" fails, because objects
        // that are recursed into get no key of their own.
        if (!store.containsKey(key)) {
            // IllegalStateException is unchecked, so callers of getBoolean and getString compile
            // without handling it. The message includes the requested key so the missing path can
            // be seen.
            throw IllegalStateException("manifest mmkv does not has key:" + key + ",please check is key right or manifest.json")
        }
    }

    /**
     * 读取布尔值，key不存在时抛出异常
     */
    fun getBoolean(key: String): Boolean {
        // The check comes first because MMKV's decodeBool returns false for an absent key, which
        // could not be told apart from a stored false such as "debug".
        checkKeyExists(key)
        // Example: getBoolean("api/aes") reads the true written from the "aes" member inside
        // "api", while getBoolean("api") throws because "api" was recursed into rather than
        // stored.
        return store.decodeBool(key)
    }

    /**
     * A missing key throws through checkKeyExists, so defaultValue does not cover absent keys; it
     * is returned only when decodeString yields null for a key that exists. For "dns_config" this
     * returns the whole serialized object as compact JSON text, which the caller must parse again
     * to reach its nested members.
     */
    fun getString(key: String, defaultValue: String?): String? {
        // The same presence check as getBoolean. Without it, decodeString would give null for an
        // absent key and the default would come back without any sign that the path was wrong.
        checkKeyExists(key)
        return store.decodeString(key) ?: defaultValue
    }

    /**
     * 判断value是否合法可解析的类型
     */
    fun isSupportedValue(value: Any?): Boolean {
        // The accepted types are the boxed values org.json hands back for leaves: quoted text
        // gives String, true or false gives Boolean, and numbers give Int or Double. Long,
        // JSONArray, JSONObject and JSONObject.NULL all answer false, so a member such as "x":
        // null reaches the throwing branch in putJsonEntries. Example: 3 is Int and accepted, 3.0
        // is Double and accepted, and 3000000000 is Long and rejected.
        return value is String || value is Boolean || value is Int || value is Double
    }

    /**
     * 将Manifest的Json数据存入MMKV（通过递归的方式）
     */
    fun putJsonEntries(parentPath: String, jsonObject: JSONObject) {
        // keys() gives an iterator over this object's member names. The recursion shares no state
        // except the path string, so each level builds child paths only from its own parentPath
        // and key. Depth follows the JSON nesting: the "push" → "android" → "manifest" object sits
        // three levels below the root, and its members are stored under keys that start with
        // "push/android/manifest/".
        val keys = jsonObject.keys()
        // An exception thrown for one member stops this forEach, so members after it in this
        // object, and all later siblings further up the recursion, are not written during this
        // construction.
        keys.forEach { key ->
            val value = jsonObject.get(key)
            //根据当前传入的父目录继续累加目录
            val currentKeyPath = if (parentPath.isBlank()) {
                // A blank parentPath marks the root, so top-level names stay bare. Because the
                // test is isBlank, a top-level member named "" that holds an object passes ""
                // down, and its children come out bare too: {"": {"x": 1}} stores 1 under "x".
                key
            } else {
                "$parentPath/$key"
            }
            // Leaves are tested before objects. Slash is the only separator and names are not
            // escaped, so different JSON shapes can map to one key: top-level {"a/b": 1} and {"a":
            // {"b": 2}} both write "a/b", and whichever is visited later wins.
            if (isSupportedValue(value)) {
                // 是基础数据，直接存入
                putValue(currentKeyPath, value)
            } else if (value is JSONObject) {
                // 当前是JSOBObject类型的，需要先判断是否是强制序列化的Json映射对象
                if (value.has("@serialize") && value.optBoolean("@serialize")) {
                    // 把JsonValue序列化成JString再存，以实现保存整个Json映射对象
                    val serializeString = value.toString()
                    // The serialized text includes the "@serialize" member itself, so a reader
                    // that parses the string back finds it next to the real members. optBoolean
                    // also accepts the string "true". A flag of false, or no flag, sends the
                    // object to the recursive branch, where a false flag is then stored as a
                    // Boolean leaf, for instance under "x/@serialize". Arrays get through only in
                    // this branch, because here they are never checked by isSupportedValue.
                    putValue(currentKeyPath, serializeString)
                } else {
                    // 剩下的就是递归填充了，直到填完基础类型为止，也就是if生效递归内
                    putJsonEntries(currentKeyPath, value)
                }
            } else {
                // 不支持的值类型，直接抛出异常
                throw Exception("android:Manifest value illegal:path:" + currentKeyPath + " ---value:" + value)
            }
        }
    }


    /**
     * MMKV's encode is overloaded per value type while value is declared Any?, so each branch
     * smart-casts value to pick the matching overload; one encode(path, value) call would not
     * compile. Values of any other type, including null, match no branch and are dropped without a
     * write, which is why putJsonEntries filters with isSupportedValue before calling here. The
     * String built for a serialized object lands in the first branch.
     */
    fun putValue(path: String, value: Any?) {
        // Each encode replaces whatever the store held under path, even a value of another type;
        // for example, writing "nearVer" as the Double 6.5 would replace the earlier Int 6.
        when (value) {
            is String -> {
                // 字符串
                store.encode(path, value)
            }

            is Boolean -> {
                // 布尔型
                store.encode(path, value)
            }

            is Int -> {
                // 数字型
                store.encode(path, value)
            }

            is Double -> {
                // Json特有的，其实也是数字型
                store.encode(path, value)
            }
        }
    }

}
