#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied
# every AAR to target/aar/<groupId>.<artifactId>.aar (test-only AARs to target/aar-test/).
#  1. unpacks each AAR to target/aar/<name>/ and puts its classes on the class path:
#     unzips classes.jar (+ libs/*.jar) into target/classes (test-only: target/test-classes)
#  2. aapt: R.java for the app package + --extra-packages, and target/resources.ap_
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}
EXTRA_PKGS=com.nd.enaea.android:com.scwang.smartrefresh.layout          # app-level R packages besides the manifest's
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29 (Debian android-framework-res)
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] \
  || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unjar() {  # unjar <dest> <aar dirs...>
  local dest=$1; shift; mkdir -p "$dest"
  for d in "$@"; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
  return 0
}
shopt -s nullglob
for a in "$OUT"/aar/*.aar "$OUT"/aar-test/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  # aapt2-only syntax that aapt (v1) rejects in values: <id name=".."/> and a format= on an android: attr;
  # android:lStar (API 31), which the framework-res aapt links against lacks
  for f in "$d"/res/values*/*.xml; do
    sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' -e '/<attr name="android:lStar"\/>/d' "$f"
  done
  # aapt (v1) rejects forward references to ids declared later in a layout: make them @+id
  for f in "$d"/res/layout*/*.xml; do sed -i 's#"@id/#"@+id/#g' "$f"; done
done
AARS=("$OUT"/aar/*/)
unjar "$OUT/classes" "${AARS[@]}"
unjar "$OUT/test-classes" "$OUT"/aar-test/*/

res_args=(-S "$BASE/src/main/res")          # first -S wins over the later (overlay) ones
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")  # binary mode reads assets from the .ap_ only
pkgs=$EXTRA_PKGS
for d in "${AARS[@]}"; do
  [ -d "$d/res" ] || continue
  res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
GEN="$OUT/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$pkgs" -J "$GEN" -F "$OUT/resources.ap_"
