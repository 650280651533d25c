#!/usr/bin/env bash
# Android's build step without Gradle, run by Maven: unzips the AARs that it copied, runs Debian's aapt
# (R.java, target/resources.ap_) and writes Robolectric's test_config.properties.
set -euo pipefail
B=$(cd "${1:-.}" && pwd)
T=$B/target
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
# target/classes anew, so that no class of a dropped AAR stays behind
rm -rf "$T/aar" "$T/generated-sources/r" "$T/classes"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/assets" "$T/test-classes/com/android/tools"
S=(-S "$B/src/main/res")
PKGS=()
# aapt takes the first -S that holds a resource: the app, then each AAR in Maven's order
while read -r name; do
  d=$T/aar/$name
  unzip -qo "$T/aar-files/$name.aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt (API 29) knows neither <id name=".."/> nor android:lStar (API 31)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\/>/d' {} +
    S+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ "$p" != "$PKG" ]; then PKGS+=("$p"); fi
done < <(grep ':aar:' "$T/aar-list.txt" | sed 's/^ *//' | awk -F: '{print $1"."$2}')
rm -f "$T/classes/META-INF/MANIFEST.MF"
aapt package -f --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" "${S[@]}" \
  -A "$T/assets" -I /usr/share/android-framework-res/framework-res.apk -m -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar: alias it to app:lStar's index
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^([[:space:]]*)public static (final )?int ColorStateListItem_lStar[[:space:]]*=[[:space:]]*([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
