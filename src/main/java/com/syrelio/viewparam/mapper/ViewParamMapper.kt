package com.syrelio.viewparam.mapper

import com.syrelio.alarm.ExceptionDay
import com.syrelio.model.DataExceptionDay
import com.syrelio.model.ModelMapper

/**
 * Arguments are passed by position, so their order must follow each constructor. id pairs with
 * exceptionId, and createBy with createdBy.
 */
class ViewParamMapper : ModelMapper<ExceptionDay, DataExceptionDay>() {

    override fun toModel(model: DataExceptionDay): ExceptionDay {
        return with(model) {
            ExceptionDay(
                id,
                date,
                description,
                createBy
            )
        }
    }

    override fun toData(model: ExceptionDay): DataExceptionDay {
        return with(model) {
            DataExceptionDay(
                exceptionId,
                date,
                description,
                createdBy
            )
        }
    }
}
