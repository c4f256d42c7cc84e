#!/bin/bash
# Makes R (and the ButterKnife copy R2) with aapt from src/main/res and the AARs' resources (and src/main/assets),
# unpacks the AARs' classes into target/classes, and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES="-S src/main/res"
PKGS="com.velvimex.cpycloudcheck:com.velvimex.core"
for aar in $T/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
  [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ] && RES="$RES -S $dir/res"
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $PKGS
R=$T/generated-sources/r/com/velvimex/cpycloudcheck
sed 's/public final class R {/public final class R2 {/' $R/R.java > $R/R2.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.velvimex.valuation
PROPS
