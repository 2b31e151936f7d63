/*
 * Lists eight Australian regions as lowercase code and display-name pairs, so hasRegions returns
 * true for this source.
 */
package com.syrelio.region

class AustraliaRegions: RegionSource() {
    override val regions =  listOf(
        Pair("act", "Australian Capital Territory"),
        Pair("nsw", "New South Wales"),
        Pair("nt", "Northern Territory"),
        Pair("qld", "Queensland"),
        Pair("sa", "South Australia"),
        Pair("tas", "Tasmania"),
        Pair("vic", "Victoria"),
        Pair("wa", "Western Australia")
    )
}
