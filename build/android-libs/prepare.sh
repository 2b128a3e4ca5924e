#!/bin/bash
# Unpacks the AndroidX/Material/Glide/... AARs that Maven copied to target/aars: their classes
# go to target/classes, their res (rewritten for Debian's aapt1) is linked with the app's res into
# target/resources.ap_, and R.java for the app and every library package lands in target/generated-sources/r.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd); root=$(cd "$here/../.." && pwd); t=$here/target
rm -rf "$t/aar-res" "$t/generated-sources/r"; mkdir -p "$t/classes" "$t/aar-res" "$t/generated-sources/r"
packages=(); resdirs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar); x=$t/aar-res/$name
  mkdir -p "$x"; unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'R.txt' AndroidManifest.xml -d "$x" 2>/dev/null || true
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$t/classes" 2>/dev/null
  done
  if [ -d "$x/res" ]; then
    find "$x/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)/$1$2/g; s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g' {} +
    find "$x/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    resdirs+=(-S "$x/res")
  fi
  if [ -s "$x/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f --auto-add-overlay --no-version-vectors -m -J "$t/generated-sources/r" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --min-sdk-version 21 --target-sdk-version 29 \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
# Robolectric reads the linked resources through this file on the test class path.
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.pelrorex.roadsafety
PROPS
