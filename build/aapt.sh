#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build>/aars, then generates R (app and library packages)
# and the resources apk with Debian's aapt, from src/main/res, stubs/res and each AAR's res/.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
for f in "$out"/aars/*.aar; do
  d=${f%.aar}
  [ "$d" -nt "$f" ] || { rm -rf "$d"; python3 -m zipfile -e "$f" "$d"; }
done
res=(-S "$root/src/main/res" -S "$root/stubs/res")
pkgs=(com.garlatro.emojicon com.garlatro.sticker)
for d in "$out"/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
# The app's Manifest class (its permission names) is checked in.
rm -f "$out/generated-sources/r/com/garlatro/worknamecard/Manifest.java"
