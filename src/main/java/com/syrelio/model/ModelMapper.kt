package com.syrelio.model

/**
 * Converts between a stored or shown form E and the domain form D.
 */
abstract class ModelMapper<E, D> {
    abstract fun toEntity(model: D): E

    abstract fun mapToDomain(model: E): D

    fun mapListToDomain(list: List<E>): List<D> = list.map { mapToDomain(it) }
}
