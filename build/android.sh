#!/bin/bash
# Turns the app's manifest and resources, with every AAR's, into R classes and the resource package that
# Robolectric reads (shared/BUILD.md items 2, 4, 5). Run by Maven at generate-sources.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
stamp=$T/aar/.done
if [ ! -f $stamp ] || [ -n "$(find $T/aars -newer $stamp -name '*.aar')" ]; then
  for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/aar/$name
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qq -o "$d/classes.jar" -x "module-info.class" "META-INF/*" -d $T/classes 2>/dev/null || true; }
    if [ -d "$d/res" ]; then
      # aapt v1 reads these library resources only after three edits.
      find "$d/res" -name '*.xml' -exec perl -pi -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
        s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="$1"#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch $stamp
fi
args=() pkgs=()
for d in $T/aar/*/; do
  # A library whose only resources are ids (R.txt, no res/, e.g. Conductor) still needs its R class.
  if [ ! -d "$d/res" ] && [ -s "$d/R.txt" ] && ! grep -qv '^int id ' "$d/R.txt"; then
    mkdir -p "$d/res/values"
    { echo '<resources>'; sed -n 's/^int id \([^ ]*\) .*/  <item type="id" name="\1"\/>/p' "$d/R.txt"; echo '</resources>'; } > "$d/res/values/ids.xml"
  fi
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ir.hi.driver
EOF
