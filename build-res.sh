# Unpacks the AARs' classes into target/classes; makes R and the resource apk with Debian's aapt.
set -e
cd target
mkdir -p classes gen test-classes/com/android/tools
for aar in aar/*.aar; do
  d=${aar%.aar}; rm -rf $d; unzip -q $aar -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d classes; done
  [ -d $d/res ] && res+=" -S $d/res"
  [ -s $d/R.txt ] && pkgs+=:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk --extra-packages ${pkgs#:}
javac -nowarn -d classes $(find gen -name R.java)
printf "android_merged_manifest=$PWD/../src/main/AndroidManifest.xml\nandroid_resource_apk=$PWD/res.apk\n" \
  > test-classes/com/android/tools/test_config.properties
