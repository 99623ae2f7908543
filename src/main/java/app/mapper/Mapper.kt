package app.mapper

import coil.request.uf47_2

/**
 * A [Data] to [Output] converter.
 */
interface Mapper<Data : Any, Output : Any> {

    /** Convert [data] to another type. */
    fun map(data: Data, options: uf47_2): Output?
}
