#!/usr/bin/env bash
# Links src/main/res with the AARs' res/ through Debian's aapt 1: writes R for the app and for each
# R package the code imports into target/generated-sources/r, the resources apk Robolectric loads,
# and Robolectric's test_config.properties. Also unzips the AARs' classes into target/classes.
set -euo pipefail
target=$1; framework=$2; androidall=$3
root=$(cd "$(dirname "$0")/.." && pwd)
stamp=$target/app-resources.ap_
# R packages the code imports besides the app's own
extra=co.vellezo.offerwall:com.belnerex.sdk.greenp:com.belnerex.sdk.greenp.v3:kr.co.cyvevia.sdk.offerwall:com.tnkfactory.ad
if [ -f "$stamp" ] && [ -z "$(find "$root/pom.xml" "$root/scripts" "$root/src/main/res" "$root/src/main/assets" \
     "$root/src/main/AndroidManifest.xml" "$target/aar-files" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
[ -f "$target/android-supp.apk" ] || bash "$root/scripts/android-supp.sh" "$target" "$framework" "$androidall"
rm -rf "$target/aar" "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/aar-res" "$target/classes" "$target/generated-sources/r"
pkgs=$extra; resargs=()
for f in "$target"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$target/aar/$n
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$target/aar-res/$n"; resargs+=(-S "$target/aar-res/$n")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs=$pkgs:$p
  fi
done
# aapt 1 can't read some newer resource forms: patch the copies (never the downloads)
if [ -d "$target/aar-res" ] && [ -n "$(ls -A "$target/aar-res")" ]; then
  perl "$root/scripts/patch-res.pl" "$target/aar-res"
fi
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resargs[@]}" \
  "${assets[@]}" -I "$framework" -I "$target/android-supp.apk" -J "$target/generated-sources/r" \
  --extra-packages "$pkgs" -F "$stamp.tmp" 2>&1 | grep -v -e 'inconsistent' -e 'Package not found for resource' -e '^$' >&2 || true
[ -f "$stamp.tmp" ] || { echo "aapt failed" >&2; exit 1; }
# Robolectric lists assets as a directory of the apk: add the directory entry aapt leaves out
python3 -c 'import sys,zipfile; z=zipfile.ZipFile(sys.argv[1],"a"); "assets/" in z.namelist() or any(n.startswith("assets/") for n in z.namelist()) and z.writestr("assets/",""); z.close()' "$stamp.tmp"
mv "$stamp.tmp" "$stamp"
mkdir -p "$target/generated-test-resources/com/android/tools"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$stamp
android_custom_package=com.brarorio.android
P
