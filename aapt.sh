#!/bin/bash
# Maven generate-sources hook: bash aapt.sh <basedir> <builddir>
# In:  <builddir>/aar/main/*.aar  compile-scope AARs (copied there by maven-dependency-plugin)
#      <builddir>/aar/test/*.aar  test-scope AARs (Robolectric's androidx.test:monitor, espresso-idling-resource)
# Out: R.java for the app and for every AAR package  -> <builddir>/generated-sources/aapt
#      compiled resources + manifest (binary mode)    -> <builddir>/resources.ap_
#      AAR classes.jar contents -> <builddir>/classes (main AARs) or <builddir>/test-classes (test AARs)
#      Robolectric config       -> <builddir>/test-classes/com/android/tools/test_config.properties
set -euo pipefail
shopt -s nullglob
B=$1 T=$2
FW=/usr/share/android-framework-res/framework-res.apk   # Debian: apt-get install aapt android-framework-res
mkdir -p "$T/generated-sources/aapt" "$T/classes" "$T/test-classes/com/android/tools" "$T/tmp"

unpack() {  # unpack <aar> <classes-dir>: AAR -> <aar minus .aar>/, its classes.jar -> <classes-dir>
  local d=${1%.aar}
  rm -rf "$d" && unzip -qo "$1" -d "$d"
  unzip -qqo "$d/classes.jar" -d "$2"
}

RES=(-S "$B/src/main/res")   # app res first: the first -S wins, later ones are overlays
PKGS=()
for aar in "$T"/aar/main/*.aar; do
  unpack "$aar" "$T/classes"
  d=${aar%.aar}
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
for aar in "$T"/aar/test/*.aar; do
  unpack "$aar" "$T/test-classes"
done

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" -I "$FW" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  --custom-package yusi -J "$T/generated-sources/aapt" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=yusi
PROPS
