#!/bin/bash
# Compile check in a private build dir (helpers can run it side by side):
#   tools/check.sh NAME [FILTER]   -> errors, mapped back to src/main/java or stubs/java, in /tmp/check-NAME/errors.txt
cd "$(dirname "$0")/.."
B=/tmp/check-$1; mkdir -p $B
# at most 3 compiles at once on this machine
while :; do for i in 1 2 3; do exec {fd}>/tmp/check.lock$i; if flock -n $fd; then break 2; fi; exec {fd}>&-; done; sleep 2; done
mvn -o -q compile -Dbuild.dir=$B -Dstyle.color=never > $B/build.log 2>&1; rc=$?
grep -E '^\[ERROR\] (file:|/)' $B/build.log | sed -E "s#file://##; s#$B/generated-sources/app/#SRC/#" | sort -u | while IFS= read -r l; do
  f=$(echo "$l" | sed -E 's#^\[ERROR\] SRC/([^:]+):.*#\1#')
  if [ -f "src/main/java/$f" ]; then echo "${l/SRC\//src/main/java/}"; else echo "${l/SRC\//stubs/java/}"; fi
done > $B/errors.txt
[ -s $B/errors.txt ] || grep -E 'ERROR|error:' $B/build.log | head -30 > $B/errors.txt
echo "rc=$rc errors=$(wc -l < $B/errors.txt) (all in $B/errors.txt)"
[ -n "${2:-}" ] && grep -- "$2" $B/errors.txt | head -200
exit 0
