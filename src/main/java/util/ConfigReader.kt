package util

import com.topjohnwu.superuser.Shell

/** Reads one setting of the 3C module's 3C.conf through the root shell. */
object ConfigReader {
    /**
     * A line "key = 80" yields "80". Every line containing key matches, and each match gives one
     * output line.
     */
    @JvmStatic
    fun read(key: String): Shell.Result =
        Shell.cmd("grep '$key' /data/adb/modules/3C/3C.conf | awk -F '=' '{print \$2}' | tr -d ' '").exec()
}
