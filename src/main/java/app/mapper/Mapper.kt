package app.mapper

import coil.request.Options

/**
 * A [Data] to [Output] converter.
 */
interface Mapper<Data : Any, Output : Any> {

    /** Convert [data] to another type. */
    fun map(data: Data, options: Options): Output?
}
