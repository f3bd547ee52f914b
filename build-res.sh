#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks every AAR that copy-dependencies put in aar/, puts
# their classes in classes/, and has aapt make R (in r/) and the resource apk from the app's and the AARs'
# resources. Robolectric finds the apk through com/android/tools/test_config.properties.
# Arguments: the project folder, framework-res.apk.
set -e
base=$1
rm -rf unpacked r classes test-classes/com/android/tools
mkdir -p unpacked r classes test-classes/com/android/tools
res=() pkgs=()
for aar in aar/*/*.aar; do
  d=unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    # aapt 1 knows no <id name=".."/>
    find "$d/res" -name '*.xml' -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -I "$2" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/resources.ap_" "$base/src/main/AndroidManifest.xml" \
  > test-classes/com/android/tools/test_config.properties
