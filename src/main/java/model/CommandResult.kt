package model

/** What a root command reports: "Success" or the reason it failed. */
class CommandResult(@JvmField val message: String, @JvmField val success: Boolean)
