#!/bin/bash
# Run by Maven (generate-sources, from the project directory) after it wrote the AARs it
# resolved to target/aars.txt. Unpacks them, puts their classes into target/classes, links the
# app's and the AARs' res/ with Debian's aapt v1 against the API-29 framework-res.apk into
# target/resources.ap_ plus R.java for the app and for every AAR package with an R.txt, and
# writes Robolectric's com/android/tools/test_config.properties.
set -eu
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
args=(-S src/main/res) pkgs=
[ ! -d src/main/assets ] || args+=(-A src/main/assets)
IFS=: read -ra aars < "$t/aars.txt" || true
for aar in "${aars[@]}"; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$t/classes"; done
  if [ -d "$d/res" ]; then
    # rewrite three aapt2-only forms for aapt v1: <id name=../>, re-typed android: attrs in a
    # declare-styleable, and @id/ references ahead of the @+id/ that declares the id
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g
      s#(<attr) format="[^"]*" (name="android:)#\1 \2#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$d/res" ! -path '*/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then # its classes use <package>.R, with ids of the merged resources
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    [ -n "$p" ] || { echo "aapt.sh: no package in $d/AndroidManifest.xml" >&2; exit 1; }
    pkgs+=:$p
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml "${args[@]}" --extra-packages "${pkgs#:}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
