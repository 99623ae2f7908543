#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies that Maven copied to
# target/aars, links the app's and the AARs' resources with aapt into R classes and a resource
# table, writes the test config Robolectric reads, and builds the native stand-ins for this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-res $T/generated-sources/r
packages=(com.fenlavo.map.amap com.brimetor.app_usage com.brimetor.cf_amap cj.ad.ly near
          top.brimetor.anythink_android com.eightbitlab.blurview)
res_dirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out=$T/classes
  case $name in androidx.test.*) out=$T/test-classes ;; esac
  work=$T/aar-res/$name
  mkdir -p "$work"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' AndroidManifest.xml 'res/*' -d "$work" 2>/dev/null || true
  for jar in "$work"/classes.jar "$work"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" || true; }
  done
  pkg=$(grep -o 'package="[^"]*"' "$work/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$work/res" ]; then
    # aapt1 knows neither the <id name=""/> tag nor android:lStar (API 31), and refuses a
    # format on a framework attribute.
    find "$work/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    res_dirs+=(-S "$work/res")
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_dirs[@]}" -I $FRAMEWORK \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fenlavo.near
PROPS
# The native log writer that com.brimetor.log.Native loads as "mmkv" and the crash handler that
# top.brimetor.cf_apm.crash.NativeHandler loads as "cfcrash", built with the JNI headers of the JDK
# whose java is on PATH.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")
mkdir -p $T/native
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
  -o $T/native/libmmkv.so stubs/native/log_writer.c
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
  -o $T/native/libcfcrash.so stubs/native/crash_handler.c -ldl -lpthread
