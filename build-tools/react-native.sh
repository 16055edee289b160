#!/usr/bin/env bash
# Build step run by Maven (antrun, initialize): React Native's Android library and react-native-svg.
# The Maven registry serves React Native only up to 0.20.1; the npm package `react-native` carries it
# as a Maven repository under android/. This fetches the npm packages once (npm pack) into
# target/npm, puts React Native's AAR beside the other AARs in target/aars (android-res.sh unpacks it
# onto the class path) and react-native-svg's Java sources (npm ships no binary of them) into
# target/npm/react-native-svg, a source root of the build.
set -euo pipefail
target=$1; rn=$2; svg=$3
mkdir -p "$target/npm" "$target/aars"
fetch() {
  [ -f "$target/npm/$1-$2.tgz" ] || (cd "$target/npm" && npm pack --silent "$1@$2" >/dev/null)
}
fetch react-native "$rn"
fetch react-native-svg "$svg"
tar -xzOf "$target/npm/react-native-$rn.tgz" "package/android/com/facebook/react/react-native/$rn/react-native-$rn.aar" \
  > "$target/aars/com.facebook.react.react-native.aar"
rm -rf "$target/npm/react-native-svg" && mkdir -p "$target/npm/react-native-svg"
tar -xzf "$target/npm/react-native-svg-$svg.tgz" -C "$target/npm/react-native-svg" --strip-components=5 package/android/src/main/java
