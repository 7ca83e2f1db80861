#!/bin/sh
# Run by Maven (generate-sources) after maven-dependency-plugin listed the AARs in
# target/aar-main.txt and target/aar-test.txt. Needs Debian's aapt and android-framework-res.
#  1. each AAR's classes.jar (+ libs/*.jar) is unpacked into target/classes (test AARs: target/test-classes)
#  2. aapt links src/main/res + src/main/assets + the AARs' res/ into target/app.ap_ and writes R.java
#     for the manifest's package, for the packages in $1, and for each AAR whose classes use its own R
#     (androidx AARs are only on the class path for ImmersionBar: their resources are not linked)
#  3. com/android/tools/test_config.properties points Robolectric at that APK and the manifest
set -eu
T=target U=target/aar
command -v aapt >/dev/null || { echo "aar.sh: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $U $T/generated-sources/r
mkdir -p $U $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES="" PKGS=${1:-} i=0
for scope in main test; do
  out=$T/classes; [ $scope = main ] || out=$T/test-classes
  for f in $(tr : ' ' < $T/aar-$scope.txt); do
    i=$((i+1)) && d=$U/$i-$(basename $f .aar)
    unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $out; done
    [ $scope = main ] || continue
    case $f in */androidx/*) continue ;; esac
    [ -z "$(ls $d/res 2>/dev/null)" ] || RES="$RES -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
    if unzip -p $d/classes.jar | grep -aq "$(echo $pkg | tr . /)/R\\$"; then PKGS=$PKGS${PKGS:+:}$pkg; fi
  done
done
[ ! -d src/main/assets ] || RES="$RES -A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.ap_ ${PKGS:+--extra-packages $PKGS}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$PWD/$T/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
