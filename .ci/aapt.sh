#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the AndroidX AARs, makes R for the app and
# every library with Debian's aapt, and writes Robolectric's test_config.properties.
# Usage: bash .ci/aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1; framework=$2; base=$(pwd)
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/generated-sources/r" "$target/classes" "$target/test-classes"
res_args=(-S src/main/res); packages=()
unpack() { # $1: aar file, $2: folder its classes go to
  local name dir; name=$(basename "$1" .aar); dir="$target/aars/$name"
  mkdir -p "$dir"; (cd "$dir" && jar xf "$1")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j")
  done
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}
for f in "$target"/aar-files/*.aar; do unpack "$f" "$target/classes"; done
for f in "$target"/test-aar-files/*.aar; do # test-only AARs: classes alone, none has res
  [ -f "$target/aar-files/$(basename "$f")" ] || unpack "$f" "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.alvitro.dogdogcomicv1
PROPS
