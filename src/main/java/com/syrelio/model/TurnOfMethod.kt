package com.syrelio.model

data class TurnOfMethod(
    val turnOfMethodType: TurnOfMethodType = TurnOfMethodType.DEFAULT,
    val turnOfMethodCodeId: Int = -1
) {

    /**
     * Codes start at 1, so 0 does not mean DEFAULT here as it does for SoundType; lookup rejects
     * it.
     */
    enum class TurnOfMethodType(val code: Int) {
        DEFAULT(1),
        BARCODE(2);

        companion object {
            fun lookup(code: Int): TurnOfMethodType {
                when (code) {
                    DEFAULT.code -> return DEFAULT
                    BARCODE.code -> return BARCODE

                    else -> throw IllegalArgumentException("Illegal music type : $code")
                }
            }
        }
    }
}
