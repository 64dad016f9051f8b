#!/usr/bin/env bash
# Unpacks every AAR under the folder of argument 1, makes R.java and target/resources.ap_ with
# Debian's aapt from the app's resources and those of the AARs, and puts the AARs' classes into
# target/classes.
set -euo pipefail
cd "$(dirname "$0")"
aars="$1"
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $(find "$aars" -name '*.aar' | sort); do
    dir="${aar%.aar}"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    manifest="$dir/AndroidManifest.xml"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
