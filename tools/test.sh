#!/bin/bash
# Runs chosen tests in a private build dir (helpers can run it side by side):
#   tools/test.sh NAME TESTS   (TESTS as for -Dtest, e.g. StartTest or 'Pay*Test')   -> /tmp/check-NAME/test.log
cd "$(dirname "$0")/.."
B=/tmp/check-$1; mkdir -p $B
while :; do for i in 1 2 3; do exec {fd}>/tmp/check.lock$i; if flock -n $fd; then break 2; fi; exec {fd}>&-; done; sleep 2; done
# one test run at a time: every run shares the stand-in port 18080
flock /tmp/check.testlock mvn -o -B test -Dbuild.dir=$B -Dtest="$2" -Dsurefire.failIfNoSpecifiedTests=false -Dstyle.color=never > $B/test.log 2>&1
grep -E 'Tests run:|FAIL|ERROR\]   ' $B/test.log | tail -15
