#!/bin/bash
# bash run.sh test   build, then run all tests inside Equinox against the device stand-in
# bash run.sh        start the built program under Xvfb with the device stand-in (stubs/device.sh)
# As root the program runs as user nobody, so jssc never lists /dev/ttyS0.
cd "$(dirname "$0")"
if [ "$1" = test ]; then
	log=$(mktemp)
	mvn -B -ntp verify 2>&1 | tee "$log"
	rc=${PIPESTATUS[0]}
	echo
	grep -E '^[0-9]+ passed, [0-9]+ failed$' "$log" | tail -1
	rm -f "$log"
	exit $rc
fi
d=$(mktemp -d)
cp -r target/rcp "$d/rcp" || exit 1
as=()
if [ "$(id -u)" = 0 ]; then
	chown -R nobody:nogroup "$d"
	install -d -m 1777 /tmp/.X11-unix
	as=(setpriv --reuid=nobody --regid=nogroup --clear-groups)
fi
bash stubs/device.sh start "$d/device" || exit 1
"${as[@]}" env HOME="$d" xvfb-run -a -s "-screen 0 1280x1024x24" java -Duser.home="$d" -DJSSC_NO_TIOCEXCL \
	-jar "$d/rcp/plugins/launcher.jar" -configuration "$d/rcp/${1:-configuration}" -data "$d/data" -clean -clearPersistedState -consoleLog
rc=$?
bash stubs/device.sh stop "$d/device"
rm -rf "$d"
exit $rc
