#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpacks each AAR, puts its classes where both the compile and
# the test class path see them, and links the app's resources with each AAR's res/ (Debian's aapt
# against Debian's framework-res.apk), writing com.syrelio.R, the libraries' R classes and the
# resource package Robolectric reads.
# Usage: tools/link-resources.sh <AAR folder> <R source folder> <resource package> <framework-res.apk> <classes folder>
set -euo pipefail
aars=$1; gen=$2; apk=$3; framework=$4; classes=$5
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
args=(-S src/main/res)
packages=()
# Another set of libraries than last time (a changed pom): drop what the last set unpacked
set_now=$(cd "$aars" && ls -- *.aar)
if [ "$set_now" != "$(cat "$aars/.set" 2>/dev/null)" ]; then
  find "$aars" -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +
  rm -rf "$classes"
  echo "$set_now" > "$aars/.set"
fi
mkdir -p "$classes"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    # Android 10's aapt reads neither <id> tags, nor a format on an android: attribute, nor an
    # @id/ that a layout defines further down
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$apk"
