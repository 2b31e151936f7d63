package com.syrelio.model

import java.util.Date

/**
 * A day the alarms skip. createBy is 1 for a day the user added and 2 for an imported holiday.
 */
data class ExceptionDay(
    var id: Long = 0,
    var date: Date = Date(),
    var description: String = "",
    var createBy: Int = 1
)
