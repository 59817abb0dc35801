#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the aars that Maven copied, puts their classes on the
# classpaths, and makes R and the resource apk with Debian's aapt from the app's and the aars' resources.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-unpacked && mkdir -p $t/aar-unpacked $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  d=$t/aar-unpacked/$(basename "$aar" .aar)
  classes=$t/classes; [[ $aar == $t/aar-test/* ]] && classes=$t/test-classes
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d $classes -x "META-INF/*" >/dev/null; fi; done
  [ $classes = $t/test-classes ] && continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # aapt reads no <id name="x"/>, only <item type="id" name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
# Where Robolectric finds the resources, the manifest and the R package
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.beldera\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
