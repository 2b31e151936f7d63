/*
 * Converts between exception day rows and ExceptionDay models by copying id, date, description and
 * creator field for field.
 */
package com.syrelio.data.entity.mapper

import com.syrelio.data.entity.ExceptionDayEntity
import com.syrelio.model.ExceptionDay
import com.syrelio.model.ModelMapper

/**
 * This class manager creating model and entity object
 */
class ExceptionDayMapper : ModelMapper<ExceptionDayEntity, ExceptionDay>() {
    override fun toEntity(model: ExceptionDay) = ExceptionDayEntity().apply {
        id = model.id
        date = model.date
        description = model.description
        createdBy = model.createBy
    }

    /**
     * A row with a null date throws here through !!, while a null description becomes "".
     */
    override fun mapToDomain(model: ExceptionDayEntity) = ExceptionDay(
        model.id,
        model.date!!,
        model.description ?: "",
        model.createdBy
    )
}
