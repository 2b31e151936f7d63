/*
 * Lists US states and the District of Columbia as lowercase two-letter codes paired with display
 * names, so hasRegions returns true.
 */
package com.syrelio.region

class UnitedStatesRegions: RegionSource() {
    /**
     * Entries are ordered alphabetically by display name, not by code, which is why dc sits
     * between Delaware and Florida; wa means Washington here but Western Australia in
     * AustraliaRegions, so a code only identifies a region together with its country.
     */
    override val regions =  listOf(
        Pair("al", "Alabama"),
        Pair("ak", "Alaska"),
        Pair("az", "Arizona"),
        Pair("ar", "Arkansas"),
        Pair("ca", "California"),
        Pair("co", "Colorado"),
        Pair("ct", "Connecticut"),
        Pair("de", "Delaware"),
        Pair("dc", "District of Columbia"),
        Pair("fl", "Florida"),
        Pair("ga", "Georgia"),
        Pair("hi", "Hawaii"),
        Pair("id", "Idaho"),
        Pair("il", "Illinois"),
        Pair("in", "Indiana"),
        Pair("ia", "Iowa"),
        Pair("ks", "Kansas"),
        Pair("ky", "Kentucky"),
        Pair("la", "Louisiana"),
        Pair("me", "Maine"),
        Pair("md", "Maryland"),
        Pair("ma", "Massachusetts"),
        Pair("mi", "Michigan"),
        Pair("mn", "Minnesota"),
        Pair("ms", "Mississippi"),
        Pair("mo", "Missouri"),
        Pair("mt", "Montana"),
        Pair("ne", "Nebraska"),
        Pair("nv", "Nevada"),
        Pair("nh", "New Hampshire"),
        Pair("nj", "New Jersey"),
        Pair("nm", "New Mexico"),
        Pair("ny", "New York"),
        Pair("nd", "North Dakota"),
        Pair("oh", "Ohio"),
        Pair("ok", "Oklahoma"),
        Pair("or", "Oregon"),
        Pair("pa", "Pennsylvania"),
        Pair("ri", "Rhode Island"),
        Pair("sc", "South Carolina"),
        Pair("sd", "South Dakota"),
        Pair("tn", "Tennessee"),
        Pair("tx", "Texas"),
        Pair("ut", "Utah"),
        Pair("vt", "Vermont"),
        Pair("va", "Virginia"),
        Pair("wa", "Washington"),
        Pair("wv", "West Virginia"),
        Pair("wi", "Wisconsin"),
        Pair("wy", "Wyoming")
    )
}
