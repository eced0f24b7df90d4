#!/bin/bash
# Run by Maven at generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every
# AAR of the build into target/aars. Does what the Android Gradle plugin would:
#   1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes, so javac, kotlinc
#      and Surefire see them (Maven puts no AAR on a class path);
#   2. rewrites the libraries' res/ where aapt v1 (linking against API 29) can't read them;
#   3. runs aapt: target/generated-sources/r/<app package>/R.java and target/resources.ap_;
#   4. writes an R class for each library package from its R.txt, with the ids aapt gave;
#   5. writes com/android/tools/test_config.properties, which tells Robolectric where the
#      manifest and the resource APK are.
set -euo pipefail
cd "$(dirname "$0")"
T=${BUILD_DIR:-target}
MANIFEST=src/main/AndroidManifest.xml
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
PKG=$(perl -ne 'print $1 and exit if /package="([^"]+)"/' $MANIFEST)
rm -rf $T/aar $T/aar-res $T/app-res $T/generated-sources/r $T/resources.ap_ $T/R.txt
mkdir -p $T/aar $T/aar-res $T/classes/META-INF $T/generated-sources/r $T/test-classes/com/android/tools
mkdir -p $T/tmp   # the tests' java.io.tmpdir (see surefire's argLine)

# 0. the sources: src/main/java and stubs/, less the files of the README's out-list
#    (lines "- `path`: why" between the out-list markers)
rm -rf $T/generated-sources/app; mkdir -p $T/generated-sources/app
cp -r src/main/java/. stubs/java/. $T/generated-sources/app/
perl -ne 'print "$1\n" if /BEGIN out-list/../END out-list/ and /^- `(?:src\/main\/java|stubs\/java)\/([^`]+)`/' README.md \
  | while read -r f; do rm -f "$T/generated-sources/app/$f"; done

# 1. AAR classes
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d $T/classes
    # kotlinc finds top-level functions through META-INF/*.kotlin_module: keep each library's
    for m in $(unzip -Z1 "$j" | grep '^META-INF/[^/]*\.kotlin_module$' || true); do
      mv "$T/classes/$m" "$T/classes/META-INF/$n-${m#META-INF/}"
    done
  done
done

# 2. library resources, rewritten for aapt v1 and API 29
res_args=()
for d in $T/aar/*/; do
  n=$(basename "$d"); [ -d "$d/res" ] || continue
  mkdir -p $T/aar-res/$n && cp -r "$d/res/." $T/aar-res/$n/
  res_args+=(-S $T/aar-res/$n)
done
# folders for API 30+ only: API 29's framework lacks their attributes (Robolectric uses the base ones)
find $T/aar-res -mindepth 2 -maxdepth 2 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
# <macro> (aapt2 only, Material >= 1.9): substitute @macro/NAME by its value
cat $(find $T/aar-res -path '*/values/*.xml') /dev/null \
  | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' > $T/aar-res/macros.tsv
find $T/aar-res -name '*.xml' -print0 | MACROS=$T/aar-res/macros.tsv xargs -0 -r perl -0pi -e '
  BEGIN { local $/ = "\n"; open M, "<", $ENV{MACROS}; while (<M>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
  s/\s*<macro name="[^"]*">[^<]*<\/macro>//g;
  for my $i (1..5) { s/\@macro\/(\w+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge }
  s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;                      # <id/> is aapt2 only
  s/\s+android:lStar="[^"]*"//g; s/\s*<attr name="android:lStar"\s*\/>//g;         # API 31 attribute
  s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;                # no format on android: attrs
  s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g;
  s/="\@id\//="\@+id\//g;                                                         # ids used before they are declared
  s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;  # fractions
'

# 3. aapt: the app's R (all symbols, final ids) and the resource APK Robolectric loads.
# aapt v1 has no res/navigation type: compile the graphs as res/xml (NavInflater reads any XML
# resource) and keep R.navigation.NAME as an alias
mkdir -p $T/app-res; [ -d src/main/res ] && cp -r src/main/res/. $T/app-res/
navs=()
if [ -d $T/app-res/navigation ]; then
  for f in $T/app-res/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); done
  mkdir -p $T/app-res/xml && mv $T/app-res/navigation/*.xml $T/app-res/xml/ && rmdir $T/app-res/navigation
  find $T/app-res -name '*.xml' -print0 | xargs -0 perl -pi -e 's/\@navigation\//\@xml\//g'
fi
app_res=(-S $T/app-res)
aapt package -f -m --auto-add-overlay --no-crunch -M $MANIFEST "${app_res[@]}" "${res_args[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.ap_ \
  2>&1 | { grep -v 'nothing matches overlay file' || true; }
[ -f $T/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
if [ ${#navs[@]} -gt 0 ]; then
  T=$T NAVS="${navs[*]}" perl -0pi -e '
    my %ids; { local $/ = "\n"; open R, "<", "$ENV{T}/R.txt"; while (my $l = <R>) { $ids{$1} = $2 if $l =~ /^int xml (\w+) (\S+)/ } }
    my $f = join "", map { "        public static final int $_ = $ids{$_};\n" } split / /, $ENV{NAVS};
    s/\}\s*\z/    public static final class navigation {\n$f    }\n}\n/;
  ' $T/generated-sources/r/${PKG//.//}/R.java
fi

# 4. one R per library package, holding the symbols of its R.txt with the ids of target/R.txt
for d in $T/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  p=$(perl -ne 'print $1 and exit if /package="([^"]+)"/' "$d/AndroidManifest.xml")
  [ "$p" = "$PKG" ] || cat "$d/R.txt" >> "$T/aar/R-$p.txt"
done
for f in $T/aar/R-*.txt; do
  [ -f "$f" ] || continue
  p=$(basename "$f" .txt); p=${p#R-}
  mkdir -p $T/generated-sources/r/${p//.//}
  perl -e '
    my ($app, $lib, $pkg) = @ARGV; my (%v, %seen, %types);
    open A, $app or die; while (<A>) { $v{"$2 $3"} = $4 if /^(\S+) (\w+) (\w+) (.*)$/ }
    open L, $lib or die;
    while (<L>) {
      next unless /^(\S+) (\w+) (\w+) (.*)$/; my ($jt, $type, $name) = ($1, $2, $3);
      next if $seen{"$type $name"}++;
      my $val = $v{"$type $name"};
      # a styleable index of an attribute dropped above (android:lStar): use the app one (lStar)
      $val //= $v{"$type $1_$2"} if $type eq "styleable" && $name =~ /^(\w+?)_android_(\w+)$/;
      $val //= $jt eq "int[]" ? "{ }" : "0";    # stale or API 30+ only symbols
      push @{$types{$type}}, "    public static $jt $name = $val;";
    }
    print "package $pkg;\n\npublic final class R {\n";
    for my $t (sort keys %types) { print "  public static final class $t {\n", join("\n", @{$types{$t}}), "\n  }\n" }
    print "}\n";
  ' $T/R.txt "$f" "$p" > $T/generated-sources/r/${p//.//}/R.java
done

# 5. Robolectric's build-system API
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=$PKG
PROPS
