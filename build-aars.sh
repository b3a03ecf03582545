#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into something javac/Robolectric can use:
#  - classes.jar (+ libs/*.jar) of app AARs  -> target/classes            (compile + test class path)
#  - classes.jar of test-only AARs          -> target/aar-test-classes    (surefire additionalClasspathElements)
#  - res/ of every AAR + src/main/res       -> aapt -> target/generated-sources/r/**/R.java
#                                                      target/resources.ap_ (binary resource table for Robolectric)
# Usage: build-aars.sh BASEDIR BUILDDIR [AAPT] [FRAMEWORK_RES_APK]
set -euo pipefail
BASE=$1
T=$2
AAPT=${3:-aapt}
FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null 2>&1 || { echo "ERROR: '$AAPT' not found. Run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "ERROR: $FRAMEWORK missing. Run: apt-get install -y android-framework-res" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EXPL=$T/aar/exploded
GEN=$T/generated-sources/r
TESTCLS=$T/aar-test-classes
rm -rf "$EXPL" "$GEN" "$TESTCLS"
mkdir -p "$EXPL" "$GEN" "$TESTCLS" "$T/classes"

res_args=(-S "$BASE/src/main/res")
pkgs=()
shopt -s nullglob
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  d=$EXPL/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$T/aar/main/$name.aar" ]; then dest=$T/classes; else dest=$TESTCLS; fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -q -o "$jar" -d "$dest"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 does not know aapt2's short form <id name="x"/>; rewrite it to <item type="id" name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id ([^>]*[^/])?/>#<item type="id" \1/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  # an R class for every library package, even without own res (its code may use R of deps)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then pkgs+=("$pkg"); fi
done

rm -f "$T/classes/META-INF/MANIFEST.MF" "$TESTCLS/META-INF/MANIFEST.MF"

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

echo "build-aars.sh: $(( ${#res_args[@]} / 2 )) res dirs, $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) extra packages; running $AAPT"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$T/resources.ap_"
