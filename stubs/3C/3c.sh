#!/bin/sh
# Stand-in for the device's 3C Magisk module script (/data/adb/modules/3C/3c.sh), which cannot be had here:
# setValue really keeps the value in 3C.conf beside this script; the module's service verbs have no charger
# to act on and succeed.
conf="$(dirname "$0")/3C.conf"
case "$1" in
    setValue)
        if [ $# -ne 3 ]; then echo "usage: 3c.sh setValue KEY VALUE" >&2; exit 2; fi
        if ! grep -q "^$2=" "$conf"; then echo "unknown setting: $2" >&2; exit 1; fi
        sed -i "s|^$2=.*|$2=$3|" "$conf"
        ;;
    restartCurrentController | restartBatteryMonitor | killBateryMonitor | applyChargingSwitch)
        ;;
    *)
        echo "unknown command: $1" >&2
        exit 1
        ;;
esac
