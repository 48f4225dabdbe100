#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aar, puts their classes on the main or test class path, has Debian's aapt make R for
# the app and each library and the resource APK, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar/unpacked"
res=() pkgs=()
unpack() { # unpack <aar> <classes dir>; two AARs may share a file name, so the folder keeps the group
  local d=$t/aar/unpacked/$(echo "${1#$t/aar/*/}" | tr / _)
  if [ ! -d "$d" ]; then
    unzip -qo "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      # exit 11: a jar that holds nothing but META-INF
      [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    [ -d "$d/res/values" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  return 0
}
while read -r a; do unpack "$a" "$t/classes"; done < <(find "$t/aar/main" -name '*.aar' | sort)
main_aars=$(cd "$t/aar/main" && find . -name '*.aar')
while read -r a; do
  grep -qxF "./${a#$t/aar/test/}" <<<"$main_aars" || unpack "$a" "$t/test-classes"
done < <(find "$t/aar/test" -name '*.aar' | sort)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
# The tracked man.hairstyle.photo.editor.Manifest stays the only one.
rm -f "$t/generated-sources/r/man/hairstyle/photo/editor/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=man.hairstyle.photo.editor
PROPS
