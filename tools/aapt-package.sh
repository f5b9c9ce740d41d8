#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (apt-get install aapt android-framework-res):
# app res + the res of every unpacked AAR -> R.java for the app package and every library
# package (same ids), plus a binary resource apk (resources.ap_) that Robolectric loads.
# usage: aapt-package.sh MANIFEST APP_RES AARS_DIR GEN_DIR OUT_APK [EXTRA_PACKAGES a:b:c] [ASSETS_DIR]
set -euo pipefail
manifest=$1; appres=$2; aars=$3; gen=$4; apk=$5; extra=${6:-}; assets=${7:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
args=()
[ -d "$appres" ] && args+=(-S "$appres")
# the app's assets go into the apk too: Robolectric reads them from there
[ -n "$assets" ] && [ -d "$assets" ] && args+=(-A "$assets")
pkgs=()
[ -n "$extra" ] && pkgs+=("$extra")
for d in "$aars"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  # an R class for each library whose code refers to R (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra_pkgs=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
cmd=(aapt package -f -m --auto-add-overlay -J "$gen" -M "$manifest" "${args[@]}"
     --extra-packages "$extra_pkgs" -I "$framework" -F "$apk")
printf '%q ' "${cmd[@]}" > "$(dirname "$apk")/aapt-command.txt"
"${cmd[@]}"
