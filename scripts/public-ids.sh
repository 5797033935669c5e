#!/usr/bin/env bash
# Writes target/generated-res/values/public.xml and ids.xml so that aapt gives every resource of
# src/main/res the number that R.java holds for it. Run by the build before aapt.
set -e
R=src/main/java/com/android/biclub/R.java
RES=src/main/res
OUT=target/generated-res/values
mkdir -p "$OUT"
{
  # resource files: <type>/<name>
  find "$RES" -type f ! -path "*/values*" | while read -r f; do
    d=$(basename "$(dirname "$f")"); n=$(basename "$f"); n=${n%%.*}
    echo "${d%%-*} $n"
  done
  # values: <string name=..>, <color ..>, <style ..>, arrays, dimens, id items
  find "$RES" -path "*/values*" -name '*.xml' -exec cat {} + | tr -d '\r' |
    grep -oE '<(string|color|dimen|style|string-array|integer-array|array|item type="id"|drawable) name="[^"]+"' |
    sed -E 's/<item type="id"/<id/; s/<(string|integer)-array/<array/; s/^<([a-z]+) name="([^"]+)"/\1 \2/'
  # ids declared in layouts
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$RES" | sed 's#@+id/#id #'
} | sort -u | awk -v rfile="$R" -v out="$OUT" '
  BEGIN {
    while ((getline line < rfile) > 0) {
      if (line ~ /static final class/) { c=line; sub(/.*class /,"",c); sub(/[ {].*/,"",c) }
      else if (line ~ /static final int [A-Za-z0-9_]+ *= *[0-9]+;/) {
        l=line; sub(/.*int /,"",l); split(l,a,/ *= */); sub(/;.*/,"",a[2]); want[c"/"a[1]]=a[2]+0 }
    }
    print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" > (out "/public.xml")
    print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" > (out "/ids.xml")
  }
  {
    k=$1"/"$2; gsub(/\./,"_",k)
    if (!(k in want)) { print "public-ids: not in R.java: " $1 "/" $2 > "/dev/stderr"; next }
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, want[k] > (out "/public.xml")
    if ($1 == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", $2 > (out "/ids.xml")
  }
  END { print "</resources>" > (out "/public.xml"); print "</resources>" > (out "/ids.xml") }'
