/*
 * Two power states, each carrying a lowercase string value, "on" or "off".
 */
package com.syrelio.status

enum class PowerState(val value: String) {
    ON("on"),
    OFF("off")
}
