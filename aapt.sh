# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, and
# aapt makes R for the app and each AAR package, with target/app.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
res="-S ../src/main/res"
packages=
for a in aars/*.aar; do
	d=aar/$(basename "$a" .aar)
	unzip -q -o "$a" -d "$d"
	if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d classes; fi
	if [ -d "$d/res" ]; then
		# Debian's aapt 1 takes ids only as items.
		find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's|<id name=("[^"]*") */>|<item type="id" name=\1/>|g' {} +
		res="$res -S $d/res"
		packages="$packages:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
	fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M ../src/main/AndroidManifest.xml $res \
	-I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_
