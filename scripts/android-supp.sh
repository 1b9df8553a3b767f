#!/usr/bin/env bash
# Builds target/android-supp.apk: a link-only package "android" holding the attrs and colours of
# android-all (API 35) that Debian's framework-res (API 29) lacks, with their real ids, so that aapt 1
# can link library resources that name them (android:lStar, ...). Robolectric supplies the values.
set -euo pipefail
target=$1; framework=$2; androidall=$3
work=$target/android-supp; rm -rf "$work"; mkdir -p "$work/res/values"
aapt dump resources "$framework" | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([A-Za-z0-9_.]*\):.*/\1 \2/p' | sort -u > "$work/have.txt"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for type in attr color; do
    javap -constants -cp "$androidall" "android.R\$$type" | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/\1 \2/p' |
    while read -r name id; do
      grep -qx "$type $name" "$work/have.txt" && continue
      printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$(( id & 0xffffffff ))"
      if [ "$type" = attr ]; then echo "  <attr name=\"$name\"/>"; else echo "  <color name=\"$name\">#000000</color>"; fi
    done
  done
  echo '</resources>'
} > "$work/res/values/supp.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$work/AndroidManifest.xml"
aapt package -f -x -M "$work/AndroidManifest.xml" -S "$work/res" -F "$target/android-supp.apk"
