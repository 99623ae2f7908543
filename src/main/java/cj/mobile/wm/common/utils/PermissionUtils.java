/*
 * Answers whether the app declares a permission in its manifest, whether it holds it at run time,
 * and whether the device offers a brand-specific runtime permission for reading the installed-app
 * list. The manifest and runtime checks are the building blocks.
 * hasRuntimeGetInstalledAppsPermission picks a brand helper from a brand string, and each helper
 * asks its support probe before checking the runtime grant. The manifest probe and the support
 * probes keep their answer in static tri-state fields (-1 unknown, 0 no, 1 yes), so only the first
 * call queries the system, and a failure there is cached as 0. Failures are logged through
 * DebugLog and turned into false or "unsupported" rather than thrown.
 */
package cj.mobile.wm.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.provider.Settings;

import java.util.Arrays;

import ad.core2.StringDecryptor;

/**
 * 权限工具类
 *
 */
public class PermissionUtils {

    public static final String TAG = StringDecryptor.decrypt("QfsnjttjpoVujmt");

    /**
     * Cache for hasConfigQueryAllPackagesPermission: -1 means not yet checked, 0 means not
     * declared or the check threw, and 1 means declared.
     */
    public static int hasQueryAllPackagesPermissionStatus = -1;
    public static int hasGetInstalledAppsPermissionStatus = -1;
    /**
     * Support caches written by the isSupportRuntimeGIAPBy… probes, with the same -1/0/1 encoding.
     * Nothing in this class resets them to -1, so a later change in device settings is not seen
     * until the process restarts.
     */
    public static int vivoSupportedRuntimeGIAPStatus = -1;
    public static int oppoSupportedRuntimeGIAPStatus = -1;
    public static int xiaomiSupportedRuntimeGIAPStatus = -1;
    public static int huaweiSupportedRuntimeGIAPStatus = -1;
    // 缓存找到的华为运行时权限名，供后续调用使用
    private static String huaweiRuntimeGIAPPermission = "";

    /**
     * 检查 AndroidManifest.xml 是否声明权限
     *
     * @param context  Context
     * @param permName 权限名
     * @return true：已声明，false：未声明
     */
    public static boolean checkConfigPermission(Context context, String permName) {
        try {
            // GET_PERMISSIONS fills requestedPermissions from the manifest. For an app that
            // declares nothing, that array can be null, and Arrays.asList then throws; the catch
            // below turns that into false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // This is an exact, case-sensitive match against the declared names, so a misspelled
            // or differently cased name counts as undeclared.
            boolean result = Arrays.asList(packageInfo.requestedPermissions).contains(permName);
            if (!result) {
                DebugLog.common_w(permName + StringDecryptor.decrypt("!qfsnjttjpo!efojfe"));
            }
            return result;
        } catch (Throwable t) {
            DebugLog.common_w(StringDecryptor.decrypt("difdlDpogjhQfsnjttjpo!gbjm!") + t);
        }
        return false;
    }

    /**
     * 检查 AndroidManifest.xml 是否声明权限 && 是否有运行时权限
     *
     * @param cxt
     * @param permissionName 权限名
     */
    @Deprecated
    public static boolean checkPermission(Context cxt, String permissionName) {
        // The && short-circuits, so the runtime check and its denial log run only when the
        // manifest declares the permission.
        return checkConfigPermission(cxt, permissionName) && checkRuntimePermission(cxt, permissionName);
    }


    /**
     * 检查 是否有运行时权限
     *
     * @param context        Context
     * @param permissionName 权限名
     * @return true：有权限，false：没权限
     */
    public static boolean checkRuntimePermission(Context context, String permissionName) {
        boolean result = false;
        // Context.checkSelfPermission exists from API 23. Any result other than PERMISSION_GRANTED
        // gives false. There is no try block here, so exceptions reach the caller; for the brand
        // paths, hasRuntimeGetInstalledAppsPermission catches them.
        if (context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        if (!result) {
            DebugLog.common_w(permissionName + StringDecryptor.decrypt("!svoujnf!qfsnjttjpo!efojfe"));
        }
        return result;
    }

    /**
     * 检查配置上是否有QUERY_ALL_PACKAGES权限
     *
     * @return true 拥有 QUERY_ALL_PACKAGES权限，false 未有 QUERY_ALL_PACKAGES权限
     */
    public static boolean hasConfigQueryAllPackagesPermission(Context context) {
        boolean result = false;
        try {
            // The first call does the manifest lookup and stores it. For example, if the
            // permission is declared, the status becomes 1, and every later call returns true
            // without touching PackageManager.
            if (hasQueryAllPackagesPermissionStatus == -1) {
                if (checkConfigPermission(context,
                        StringDecryptor.decrypt("boespje/qfsnjttjpo/RVFSZ`BMM`QBDLBHFT"))) {
                    hasQueryAllPackagesPermissionStatus = 1;
                    result = true;
                } else {
                    hasQueryAllPackagesPermissionStatus = 0;
                }
            } else if (hasQueryAllPackagesPermissionStatus == 1) {
                result = true;
            }
        } catch (Throwable t) {
            // A throw fixes the cache at 0, so later calls return false without retrying.
            hasQueryAllPackagesPermissionStatus = 0;
            DebugLog.common_w(StringDecryptor.decrypt("RVFSZ`BMM`QBDLBHFT!gbjm") + t);
        }
        // This warns on every false return, including answers read from the cache.
        if (!result) {
            DebugLog.common_w(
                    StringDecryptor.decrypt("RVFSZ`BMM`QBDLBHFT!qfsnjttjpo!efojfe"));
        }
        return result;
    }

    /**
     * 根据不同的品牌判断是否有GET_INSTALLED_APPS权限
     *
     * @param context
     * @param runtimeDeviceBrand
     * @return true 拥有 GET_INSTALLED_APPS权限，false 未有 GET_INSTALLED_APPS权限
     */
    public static boolean hasRuntimeGetInstalledAppsPermission(Context context,
                                                               String runtimeDeviceBrand) {
        // A null brand throws NullPointerException on equals, which is caught and returns false.
        // Brands are compared exactly, so case must match the decoded constants.
        try {
            if (runtimeDeviceBrand.equals(StringDecryptor.decrypt("WJWP"))) {
                return hasGetInstalledAppsPermissionFromVivo(context);
            } else if (runtimeDeviceBrand.equals(StringDecryptor.decrypt("PQQP"))) {
                return hasGetInstalledAppsPermissionFromOppo(context);
            } else if (runtimeDeviceBrand.equals(StringDecryptor.decrypt("YJBPNJ"))) {
                return hasGetInstalledAppsPermissionFromXiaomi(context);
            } else if (runtimeDeviceBrand.equals(StringDecryptor.decrypt("IVBXFJ"))) {
                return hasGetInstalledAppsPermissionFromHuawei(context);
            } else if (runtimeDeviceBrand.equals(StringDecryptor.decrypt("IPOPS"))) {
                return hasGetInstalledAppsPermissionFromHonor(context);
            }
        } catch (Throwable t) {
            DebugLog.common_w(StringDecryptor.decrypt("ibtSvoujnfHfuJotubmmfeBqqtQfsnjttjpo!gbjm!") + t);
        }
        // An unlisted brand or any failure returns false, unlike the brand helpers, which return
        // true when the device lacks the runtime permission.
        return false;
    }

    /**
     * Returns true when the device does not support the runtime permission, because there is
     * nothing to grant. Otherwise it returns true only if the permission is granted. The support
     * probe runs first and caches its answer.
     */
    public static boolean hasGetInstalledAppsPermissionFromVivo(Context context) {
        return !isSupportRuntimeGIAPByVivo(context) || checkRuntimePermission(context,
                StringDecryptor.decrypt("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"));
    }

    public static boolean hasGetInstalledAppsPermissionFromOppo(Context context) {
        return !isSupportRuntimeGIAPByOppo(context) || checkRuntimePermission(context,
                StringDecryptor.decrypt("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"));
    }

    public static boolean hasGetInstalledAppsPermissionFromXiaomi(Context context) {
        return !isSupportRuntimeGIAPByXiaomi(context) || checkRuntimePermission(context,
                StringDecryptor.decrypt("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"));
    }

    public static boolean hasGetInstalledAppsPermissionFromHuawei(Context context) {
        // The probe returns {Boolean supported, String permissionName}. The runtime check uses the
        // returned name, because the probe may find either of two candidate permission names.
        Object[] rting = isSupportRuntimeGIAPByHuawei(context);
        // Anything other than a two-element array with true first is treated as unsupported and
        // returns true.
        if (rting != null && rting.length == 2
                && (boolean) rting[0]) {
            return checkRuntimePermission(context, (String) rting[1]);
        } else {
            return true;
        }
    }

    public static boolean hasGetInstalledAppsPermissionFromHonor(Context context) {
        // Same pattern as the other brand helpers: an unsupported device counts as allowed, and a
        // supported one needs the runtime grant.
        return !isSupportRuntimeGIAPByHonor(context) || checkRuntimePermission(context,
                StringDecryptor.decrypt("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"));
    }

    public static boolean isSupportRuntimeGIAPByVivo(Context context) {
        boolean result = false;
        try {
            if (vivoSupportedRuntimeGIAPStatus == -1) {
                // Reads a secure-settings integer with default 0, so a missing key reads as
                // unsupported. Any positive value means supported; for example, 1 sets the cache
                // to 1.
                int value = Settings.Secure.getInt(context.getContentResolver(),
                        StringDecryptor.decrypt("pfn`jotubmmfe`bqqt`svoujnf`qfsnjttjpo`fobcmf"), 0);
                if (value > 0) {
                    result = true;
                    vivoSupportedRuntimeGIAPStatus = 1;
                } else {
                    vivoSupportedRuntimeGIAPStatus = 0;
                }
            } else if (vivoSupportedRuntimeGIAPStatus == 1) {
                result = true;
            }
        } catch (Throwable t) {
            vivoSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(StringDecryptor.decrypt("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)wjwp*!") + t);
        }
        if (!result) {
            DebugLog.common_w(StringDecryptor.decrypt("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)wjwp*"));
        }
        return result;
    }

    public static boolean isSupportRuntimeGIAPByOppo(Context context) {
        boolean result = false;
        try {
            if (oppoSupportedRuntimeGIAPStatus == -1) {
                // Support is judged by whether the device defines the permission at all.
                // getPermissionInfo throws NameNotFoundException for an unknown name rather than
                // returning null. The usual unsupported path is therefore the catch, which sets
                // the cache to 0.
                PermissionInfo permissionInfo =
                        context.getPackageManager().getPermissionInfo(
                                StringDecryptor.decrypt("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"), 0);
                if (permissionInfo != null) {
                    result = true;
                    oppoSupportedRuntimeGIAPStatus = 1;
                } else {
                    oppoSupportedRuntimeGIAPStatus = 0;
                }
            } else if (oppoSupportedRuntimeGIAPStatus == 1) {
                result = true;
            }
        } catch (Throwable t) {
            oppoSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(StringDecryptor.decrypt("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)pqqp*!") + t);
        }
        if (!result) {
            DebugLog.common_w(StringDecryptor.decrypt("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)pqqp*"));
        }
        return result;
    }

    public static boolean isSupportRuntimeGIAPByXiaomi(Context context) {
        boolean result = false;
        try {
            if (xiaomiSupportedRuntimeGIAPStatus == -1) {
                PermissionInfo permissionInfo =
                        context.getPackageManager().getPermissionInfo(
                                StringDecryptor.decrypt("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"), 0);
                if (permissionInfo != null) {
                    // Beyond existing, the permission must be defined by one specific package. If
                    // another package defines it, the device counts as unsupported. A null
                    // packageName throws here and is cached as 0 by the catch.
                    if (permissionInfo.packageName.equals(
                            StringDecryptor.decrypt("dpn/mcf/tfdvsjuz/njvj"))) {
                        result = true;
                        xiaomiSupportedRuntimeGIAPStatus = 1;
                    } else {
                        xiaomiSupportedRuntimeGIAPStatus = 0;
                    }
                } else {
                    xiaomiSupportedRuntimeGIAPStatus = 0;
                }
            } else if (xiaomiSupportedRuntimeGIAPStatus == 1) {
                result = true;
            }
        } catch (Throwable t) {
            xiaomiSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(StringDecryptor.decrypt("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)yjbpnj*!") + t);
        }
        if (!result) {
            DebugLog.common_w(StringDecryptor.decrypt("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)yjbpnj*"));
        }
        return result;
    }

    public static Object[] isSupportRuntimeGIAPByHuawei(Context context) {
        boolean result = false;
        String permission = "";
        try {
            if (huaweiSupportedRuntimeGIAPStatus == -1) {
                // Candidates are tried in this order, and the first one the device defines wins.
                // Its name is cached in huaweiRuntimeGIAPPermission so that later calls return the
                // same name without querying.
                String[] perms =
                        new String[] {StringDecryptor.decrypt(
                                "dpn/ivbxfj/qfsnjttjpo/JOTUBMMFE`BQQT"), StringDecryptor.decrypt(
                                "dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT")};
                PackageManager pm = context.getPackageManager();
                PermissionInfo permissionInfo = null;
                for (int i = 0; i < perms.length; i++) {
                    // The inner catch swallows each lookup failure so the next candidate is still
                    // tried. For example, if the first is undefined and the second is defined, the
                    // second name is returned with status 1. If both fail, permissionInfo stays
                    // null and the status becomes 0.
                    try {
                        permissionInfo = pm.getPermissionInfo(perms[i], 0);
                        if (permissionInfo != null) {
                            permission = perms[i];
                            break;
                        }
                    } catch (Throwable t) {
                    }
                }
                if (permissionInfo != null) {
                    result = true;
                    huaweiSupportedRuntimeGIAPStatus = 1;
                    huaweiRuntimeGIAPPermission = permission;
                } else {
                    huaweiSupportedRuntimeGIAPStatus = 0;
                }
            } else if (huaweiSupportedRuntimeGIAPStatus == 1) {
                result = true;
                // On a cached "supported" answer the name comes from the static field, so it
                // matches what the first call found.
                permission = huaweiRuntimeGIAPPermission;
            }
        } catch (Throwable t) {
            huaweiSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(StringDecryptor.decrypt("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)ivbxfj*!") + t);
        }
        if (!result) {
            DebugLog.common_w(StringDecryptor.decrypt("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)ivbxfj*"));
        }
        // The result always has two elements; when unsupported, the name is the empty string.
        return new Object[] {result, permission};
    }

    public static boolean isSupportRuntimeGIAPByHonor(Context context) {
        boolean result = false;
        try {
            if (oppoSupportedRuntimeGIAPStatus == -1) {
                // Same existence test as the other probes: an undefined name throws and ends in
                // the catch as unsupported.
                PermissionInfo permissionInfo =
                        context.getPackageManager().getPermissionInfo(
                                StringDecryptor.decrypt("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"), 0);
                if (permissionInfo != null) {
                    result = true;
                    oppoSupportedRuntimeGIAPStatus = 1;
                } else {
                    oppoSupportedRuntimeGIAPStatus = 0;
                }
            } else if (oppoSupportedRuntimeGIAPStatus == 1) {
                result = true;
            }
        } catch (Throwable t) {
            oppoSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(StringDecryptor.decrypt("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)ipops*!") + t);
        }
        if (!result) {
            DebugLog.common_w(StringDecryptor.decrypt("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)ipops*"));
        }
        return result;
    }

    /**
     * 上报错误信息
     *
     * @param context
     * @param errCode
     */
    public static void reportErrorInfo(Context context, String errCode, Throwable t) {
        // A null throwable adds nothing, so the message is just errCode.
        String throwable = "";
        if (t != null) {
            throwable = t.toString();
        }
        // Code and throwable text are joined with no separator; errCode "E1" and exception text
        // "X" give "E1X". A null errCode makes the StringBuilder constructor throw
        // NullPointerException.
        StringBuilder builder = new StringBuilder(errCode).append(throwable);
        // Hands the text to ReportUtils.exReport with the fixed code 900025. Nothing is returned,
        // and this method does not retry.
        ReportUtils.exReport(context, 900025, StringDecryptor.decrypt("\u6ed5\u8569\u82f7\u7042\u7901\u7826\u6972\u9d66"), builder.toString());
    }
}
