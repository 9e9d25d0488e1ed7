#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies that Maven copied to
# target/aar, puts their classes on the main and test class paths, and runs aapt over the app's
# resources and theirs, making the R classes and target/resources.ap_.
# Usage: android-res.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
out=$1; framework=$2
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res_args=(); pkgs=()
for f in "$out"/aar/main/*.aar "$out"/aar/test/*.aar; do
  kind=$(basename "$(dirname "$f")"); name=$(basename "$f" .aar)
  [ "$kind" = test ] && [ -e "$out/aar/main/$name.aar" ] && continue
  d="$out/aar/unpacked/$name"; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ "$kind" = main ]; then dest=$out/classes; else dest=$out/test-classes; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*'
  if [ "$kind" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
