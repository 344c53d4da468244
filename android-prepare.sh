#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) as:
#   android-prepare.sh TARGET_DIR SRC_MAIN_DIR [SOURCES_LIST]
# 1. sources: TARGET/selected-sources = symlinks to the files named in SOURCES_LIST (paths under
#    SRC_MAIN/java, or stubs/... for stand-ins, one a line, '#' comments); without a list, to every
#    .kt/.java of SRC_MAIN/java.
# 2. AARs (copied by maven-dependency-plugin to TARGET/aar and, test-only ones, TARGET/aar-test):
#    unzip each; unzip its classes.jar (+ libs/*.jar) into TARGET/classes resp. TARGET/test-classes,
#    which are on Maven's compile/test class paths.
# 3. aapt (v1) over SRC_MAIN/res + every AAR's res/: R.java for the app package and, through
#    --extra-packages, for each library package; TARGET/android/resources.ap_ for Robolectric.
set -euo pipefail
B=${1:?target dir}; MAIN=${2:?src/main dir}; LIST=${3:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# --- 1. the source files in the build
# (one symlink per file: kotlin-maven-plugin finds no sources under a symlinked directory)
SEL=$B/selected-sources; rm -rf "$SEL"; mkdir -p "$SEL"
if [ -n "$LIST" ] && [ -f "$LIST" ]; then
  grep -vE '^[[:space:]]*(#|$)' "$LIST" | sed 's/[[:space:]]*$//'
else
  (cd "$MAIN/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##')
fi | while read -r f; do
  # a line that starts with stubs/ names a stand-in under the project's stubs/ folder
  src=$MAIN/java/$f; case $f in stubs/*) src=$MAIN/../../$f; f=${f#stubs/} ;; esac
  [ -f "$src" ] || { echo "${LIST:-src/main/java}: no such file $src" >&2; exit 1; }
  mkdir -p "$SEL/$(dirname "$f")"; ln -s "$(realpath "$src")" "$SEL/$f"
done

# --- 2. AARs
x() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
OUT=$B/android; GEN=$B/generated-sources/aapt
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/ids/values" "$GEN"
res_args=(-S "$MAIN/res"); pkgs=(); : > "$OUT/ids.txt"
for kind in aar aar-test; do
  [ -d "$B/$kind" ] || continue
  dest=$B/classes; [ "$kind" = aar-test ] && dest=$B/test-classes
  for a in "$B/$kind"/*.aar; do
    d=$OUT/exploded/$(basename "$a" .aar)
    x "$a" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$dest"; done
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    # aapt v1 fix-ups (AAPT2-only syntax, API 30+ references) in the library's resources:
    #  res/*-v30..-v39 dirs: name framework resources (android:color/system_*) that API 29 lacks
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[0-9]\(-.*\)?' -exec rm -rf {} +
    #  <id name="x"/>                        -> <item type="id" name="x"/>
    #  <attr format="..." name="android:x"/> -> <attr name="android:x"/>  (no format on framework attrs)
    #  <dimen name="x">30%</dimen>           -> <item name="x" type="dimen" format="fraction">30%</item>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    [ -f "$d/R.txt" ] && awk '$2=="id"{print $3}' "$d/R.txt" >> "$OUT/ids.txt"
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
rm -f "$B/classes/META-INF/MANIFEST.MF" "$B/test-classes/META-INF/MANIFEST.MF"
# classes that a stand-in in stubs/ replaces (Play services' map renderer and location clients): out of the unpacked jars,
# so that each class exists once (the stand-in compiles to the same name)
for c in maps/GoogleMap maps/MapView maps/CameraUpdate maps/CameraUpdateFactory maps/UiSettings maps/Projection \
    maps/model/BitmapDescriptor maps/model/BitmapDescriptorFactory maps/model/Marker maps/model/Polyline \
    location/LocationServices location/FusedLocationProviderClient location/SettingsClient; do
  rm -f "$B/classes/com/google/android/gms/$c.class" "$B/classes/com/google/android/gms/$c"\$*.class
done
# WebRTC's native peer connection and media classes (stream-webrtc-android), replaced by stubs/org/webrtc
for c in PeerConnection PeerConnectionFactory IceCandidate MediaStream AudioTrack AudioSource; do
  rm -f "$B/classes/org/webrtc/$c.class" "$B/classes/org/webrtc/$c"\$*.class
done
# "@id/x" before (or without) any "@+id/x" in a library layout: declare every id the AARs' R.txt
# list, in one more resource dir of lowest precedence (the overlays above may repeat them)
{ echo '<resources>'; sort -u "$OUT/ids.txt" | awk '{printf "<item type=\"id\" name=\"%s\"/>\n",$1}'; echo '</resources>'; } \
  > "$OUT/ids/values/ids.xml"
res_args+=(-S "$OUT/ids")

# --- 3. aapt: the first -S wins over later ones (they are overlays: --auto-add-overlay)
asset_args=(); [ -d "$MAIN/assets" ] && asset_args=(-A "$MAIN/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -I "$FW" "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$GEN" -F "$OUT/resources.ap_"
echo "android-prepare: $(( ${#res_args[@]} / 2 - 2 )) AAR res dirs, R for ${#pkgs[@]} library packages, $OUT/resources.ap_"
