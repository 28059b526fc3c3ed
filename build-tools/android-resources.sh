#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class paths, res/ for aapt) and runs Debian's aapt,
# which writes R.java for the app and each library package and the resource apk Robolectric loads.
set -e
T=${T:-target}
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-libs $T/generated-sources/r
RES_ARGS=()
PKGS=()
for scope in compile test; do
  for aar in $T/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      dest=$T/classes; [ $scope = test ] && dest=$T/test-libs
      unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    if [ $scope = compile ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
    fi
    if [ $scope = compile ] && [ -s "$dir/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
# the skin-test classes (com.dorlelor.dorlelor) import their own R over the app's resources
PKGS+=(com.dorlelor.dorlelor)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/resources.ap_
# the stub server's key pair, for every host the code names (stubs/hosts)
if [ ! -f $T/stub-server.jks ]; then
  SAN=$(awk '!/^#/ && NF>1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts)
  keytool -genkeypair -keystore $T/stub-server.jks -storepass changeit -keypass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server -ext "SAN=$SAN" >/dev/null 2>&1
fi
