#!/usr/bin/env bash
# Unpacks the AARs onto Maven's class paths and runs aapt to make R and the resource APK.
# Called by exec-maven-plugin in generate-sources with the framework-res.apk path.
set -euo pipefail
FRAMEWORK_RES="$1"
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # list-file classes-dir
  [ -s "$1" ] || return 0
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    local rel="${aar#*repository/}" ver art grp dir
    ver="$(basename "$(dirname "$aar")")"
    art="$(basename "$(dirname "$(dirname "$aar")")")"
    grp="$(dirname "$(dirname "$(dirname "$rel")")")"; grp="${grp//\//.}"
    dir="$T/aar/$grp.$art-$ver"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    echo "$dir" >> "$T/aar-dirs.txt"
  done
}
: > "$T/aar-dirs.txt"
unpack "$T/aars-main.txt" "$T/classes"
: > "$T/aar-dirs-test.txt"
mv "$T/aar-dirs.txt" "$T/aar-dirs-main.txt"
unpack "$T/aars-test.txt" "$T/test-classes"
rm -f "$T/aar-dirs.txt"

# aapt: the app's res first, then every AAR's res in Maven's order.
stamp="$T/aapt.stamp"
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/assets -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
args=(-S src/main/res)
pkgs=()
while read -r dir; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$T/aar-dirs-main.txt"
extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  "${args[@]}" "${assets[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
touch "$stamp"
