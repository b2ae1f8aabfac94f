#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R for the app, com.utility and the AARs with
# Debian's aapt; then tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" && mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" \
    "$T/test-classes/com/android/tools"
res=() packages=(com.utility) late=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    x="$T/aar-x/$name"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    [ -d "$x/res" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    if [[ $name == androidx.* ]]; then
        # These re-define support attrs with other formats: keep their files, and their ids only.
        mkdir -p "$T/aar-x/late/values"
        find "$x/res" -mindepth 1 -maxdepth 1 ! -name 'values*' -exec cp -r {} "$T/aar-x/late/" \;
        [ -f "$x/R.txt" ] && awk '$1 == "int" && $2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' \
            "$x/R.txt" >> "$T/aar-x/ids.part"
        late=(-S "$T/aar-x/late")
    else
        res+=(-S "$x/res")
    fi
done
if [ -f "$T/aar-x/ids.part" ]; then
    { echo '<resources>'; sort -u "$T/aar-x/ids.part"; echo '</resources>'; } \
        > "$T/aar-x/late/values/ids.xml"
fi
rm -f "$T/classes/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res[@]}" "${late[@]}" -J "$T/generated-sources/r" \
    --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.daltator
EOF
