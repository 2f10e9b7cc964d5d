#!/bin/bash
# Called by Maven (generate-sources) after maven-dependency-plugin copied every AAR to $T/aar/.
#  1. unzips each AAR to $T/aar/<name>/ and its classes.jar (+ libs/*.jar) into $T/classes (on both class paths)
#  2. aapt over src/main/res + every AAR's res: R.java for the app and every AAR package -> $T/generated-sources/r,
#     resource apk (Robolectric BINARY mode) -> $T/resources.ap_
#  3. Robolectric's com/android/tools/test_config.properties -> $T/test-classes
#  0. first: links src/main/java into $T/src, less the files (or folders/) that excluded-sources.txt lists
set -euo pipefail
T=${1:-target}
rm -rf "$T/src"
(cd src/main/java && find . -type f) | sed 's#^\./##' | grep -vE -f <(sed -E '/^(#|$)/d; s#^#^#; s#([^/])$#\1$#' excluded-sources.txt) |
  while read -r f; do mkdir -p "$T/src/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src/$f"; done
APP_PKG=com.welrario.log
PKGS=live.cupcake.android.netwa:live.cupcake.android.netwa.core:live.cupcake.android.netwa.auth   # app-owned packages that import their own R
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aar.sh: needs 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }

RES=()
mkdir -p "$T/classes"
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    # aapt2-isms aapt 1 rejects: <id name=x/> -> <item type="id" name=x/>; format= on android: attrs in
    # declare-styleable; forward @id/x references in layouts -> @+id/x
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' -e 's#"@id/#"@+id/#g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  fi
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  # an R class only for AARs that had one with fields (R.txt not empty) -- halves the javac time
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --custom-package "$APP_PKG" --extra-packages "$PKGS" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOP
