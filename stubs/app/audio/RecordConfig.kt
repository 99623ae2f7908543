// Stand-in for the record plugin's (record_android) recording settings, as the app names them.
package app.audio

/** Where and how one recording is made: 16-bit PCM at [sampleRate] Hz in [numChannels] channels. */
class RecordConfig(val outputPath: String, val sampleRate: Int, val numChannels: Int)
