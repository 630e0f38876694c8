#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into target/aars, puts its classes on the class path
# (target/classes) and links the app's resources with the AARs' ones through Debian's aapt,
# which writes R.java for the app and each AAR package that has resources.
set -euo pipefail
framework="$1"
aars=target/aars
mkdir -p target/classes target/generated-sources/r
res_args=()
packages=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd target/classes && jar xf "../../$jar")
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf target/classes/META-INF
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework" -J target/generated-sources/r -F target/resources.ap_ \
  ${extra:+--extra-packages "$extra"}
