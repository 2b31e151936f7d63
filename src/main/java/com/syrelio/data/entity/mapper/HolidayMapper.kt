/*
 * Converts between holiday metadata rows and HolidayMetadata models by copying id, country code,
 * region, version and year.
 */
package com.syrelio.data.entity.mapper

import com.syrelio.data.HolidayMetadataEntity
import com.syrelio.model.HolidayMetadata
import com.syrelio.model.ModelMapper

class HolidayMapper: ModelMapper<HolidayMetadataEntity, HolidayMetadata>() {
    override fun toEntity(model: HolidayMetadata) =
        HolidayMetadataEntity().apply {
            id = model.id
            countryCode = model.countryCode
            region = model.region
            version = model.version
            year = model.year
        }


    /**
     * A null countryCode or region becomes "" in the model, so these values do not survive a round
     * trip as null.
     */
    override fun mapToDomain(model: HolidayMetadataEntity) = HolidayMetadata(
        id = model.id,
        countryCode = model.countryCode ?: "",
        region = model.region ?: "",
        version = model.version,
        year = model.year
    )
}
