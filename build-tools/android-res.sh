#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks each AAR that
# maven-dependency-plugin copied into target/aars, puts its classes on the class path
# (target/classes), and makes R.java and the resource apk with Debian's aapt from
# src/main/res and every AAR's res/.
set -euo pipefail
base=$1; target=$2; classes=$3; frameworkres=$4; packages=$5
mkdir -p "$classes" "$target/generated-sources/r"
res=(-S "$base/src/main/res")
for aar in "$target"/aars/*.aar; do
  d="${aar%.aar}"
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages="$packages:$p"
done
packages=$(echo "$packages" | tr ':' '\n' | grep -v '^$' | sort -u | paste -sd:)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$frameworkres" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
