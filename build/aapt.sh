#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied to OUT/aar-files and runs Debian's aapt over the
# app's res/ and theirs: it writes the R classes (the app's, the library's and each AAR's that needs
# one) and packs the resources and assets into OUT/aapt/resources.ap_ for Robolectric.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $fw ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
mkdir -p "$out/aar" "$out/aapt" "$out/generated-sources/aapt"
res=(-S "$base/src/main/res")
pkgs=vsum.io.subscriptionv1_2
for f in "$out"/aar-files/*.aar; do
    d="$out/aar/$(basename "$f" .aar)"
    [ -d "$d" ] || unzip -q -o "$f" -d "$d"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -aFc "${p//.//}/R\$" || true)" -gt 0 ]; then
        pkgs+=":$p"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -I $fw "${res[@]}" -A "$base/src/main/assets" -J "$out/generated-sources/aapt" \
    -F "$out/aapt/resources.ap_" --extra-packages "$pkgs"
