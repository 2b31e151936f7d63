/*
 * Converts between the model and alarm versions of ExceptionDay field by field, in both
 * directions.
 */
package com.syrelio.viewparam.mapper

import com.syrelio.alarm.ExceptionDay
import com.syrelio.model.ModelMapper

class ViewParamMapper : ModelMapper<com.syrelio.model.ExceptionDay, ExceptionDay>() {

    override fun mapToDomain(model: com.syrelio.model.ExceptionDay): ExceptionDay {
        return with(model) {
            ExceptionDay(
                id,
                date,
                description,
                createBy
            )
        }
    }

    override fun toEntity(model: ExceptionDay): com.syrelio.model.ExceptionDay {
        // A null date throws here, and a null description becomes an empty string.
        return with(model) {
            com.syrelio.model.ExceptionDay(
                exceptionId,
                date!!,
                description ?: "",
                createdBy
            )
        }
    }
}
