/*
 * Lists 17 New Zealand regions as lowercase three-letter codes paired with display names, sorted
 * by code.
 */
package com.syrelio.region

class NewZealandRegions: RegionSource() {
    /**
     * Here tas is Tasman, while AustraliaRegions uses tas for Tasmania, so codes are unique only
     * within one country.
     */
    override val regions =  listOf(
        Pair("auk", "Auckland"),
        Pair("bop", "Bay of Plenty"),
        Pair("can", "Canterbury"),
        Pair("cit", "Chatham Islands Territory"),
        Pair("gis", "Gisborne"),
        Pair("hkb", "Hawke's Bay"),
        Pair("mbh", "Marlborough"),
        Pair("mwt", "Manawatu-Wanganui"),
        Pair("nsn", "Nelson"),
        Pair("ntl", "Northland"),
        Pair("ota", "Otago"),
        Pair("stl", "Southland"),
        Pair("tas", "Tasman"),
        Pair("tki", "Taranaki"),
        Pair("wgn", "Wellington"),
        Pair("wko", "Waikato"),
        Pair("wtc", "West Coast")
    )
}
