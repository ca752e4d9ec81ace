#!/bin/sh
# Unpacks the AARs that Maven copied (target/aar/main, target/aar/test): their classes go onto the
# class path (target/classes, target/test-classes) and aapt makes R for the app and each library.
set -e
FRAMEWORK_RES="$1"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
RES_ARGS=""
PACKAGES=""
for scope in main test; do
    [ -d $T/aar/$scope ] || continue
    for aar in $T/aar/$scope/*.aar; do
        dir=$T/aar-x/$scope/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            if [ "$scope" = main ]; then out=$T/classes; else out=$T/test-classes; fi
            [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
        fi
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            RES_ARGS="$RES_ARGS -S $dir/res"
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            PACKAGES="$PACKAGES${PACKAGES:+:}$pkg"
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES_ARGS \
    -I "$FRAMEWORK_RES" -J $T/generated-sources/r --extra-packages "$PACKAGES" -F $T/resources.ap_
# The app keeps its own checked-in Manifest class.
rm -f $T/generated-sources/r/com/talvotia/repairer/Manifest.java
