#!/usr/bin/env bash
# Run by Maven before javac: unzips each AAR in target/aar, puts its classes in target/classes and
# runs Debian's aapt once over the app's and every AAR's res/, which writes R.java for the app and
# each library package, and target/resources.ap_ that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
res=(-S ../src/main/res)
packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qqo "$dir/classes.jar" -x 'META-INF/*' -d classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
