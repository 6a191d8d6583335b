#!/bin/bash
# Device stand-in launcher (replaces the gateway on a serial port): a socat pty pair
# /dev/ttyUSB40 <-> <dir>/device, with devicestandin.DeviceStandIn on the <dir> end.
# Usage: bash stubs/device.sh start|stop <dir>   (after the build: runs ../target/classes)
set -e
dir=$(realpath -m "${2:?usage: $0 start|stop <dir>}")
case "$1" in
start)
	mkdir -p "$dir"
	rm -f /dev/ttyUSB40 "$dir/device"
	socat -d -d pty,rawer,link=/dev/ttyUSB40,mode=666 pty,rawer,link="$dir/device",mode=666 2>"$dir/socat.log" &
	echo $! >"$dir/socat.pid"
	for i in $(seq 50); do [ -e /dev/ttyUSB40 ] && [ -e "$dir/device" ] && break; sleep 0.1; done
	[ -e "$dir/device" ] || { echo "socat did not start, see $dir/socat.log" >&2; exit 1; }
	java -cp "$(dirname "$0")/../target/classes" devicestandin.DeviceStandIn "$dir/device" >"$dir/device.log" 2>&1 &
	echo $! >"$dir/device.pid"
	;;
stop)
	for p in device socat; do
		[ -f "$dir/$p.pid" ] && kill "$(cat "$dir/$p.pid")" 2>/dev/null || true
		rm -f "$dir/$p.pid"
	done
	;;
*)
	echo "usage: $0 start|stop <dir>" >&2; exit 2
	;;
esac
