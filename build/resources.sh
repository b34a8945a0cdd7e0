#!/usr/bin/env bash
# Puts the AAR dependencies' classes on the class path and makes R and resources.ap_ with aapt.
# Run by Maven in generate-sources, after copy-dependencies has put the AARs in <build dir>/aar.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/classes $t/test-classes $t/aar/res $t/generated-sources/r $t/test-classes/com/android/tools
res_args=(); packages=()
for aar in $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$t/test-classes
  [ -f "$t/aar/main/$name.aar" ] && dest=$t/classes
  unzip -qo "$aar" classes.jar -d "$t/aar/res/$name" 2>/dev/null || true
  [ -f "$t/aar/res/$name/classes.jar" ] && unzip -qo "$t/aar/res/$name/classes.jar" -d "$dest"
  [ "$dest" = "$t/classes" ] || continue
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$t/aar/res/$name" 2>/dev/null || true
  [ -d "$t/aar/res/$name/res" ] && res_args+=(-S "$t/aar/res/$name/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/res/$name/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.renvobex.a31monitorapp
PROPS
