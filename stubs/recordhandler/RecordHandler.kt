// Stand-in for the record plugin's (record_android) method call handler.
package recordhandler

import android.app.Activity
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaFormat
import android.media.MediaRecorder
import android.util.Log
import app.audio.RecordConfig
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import j6.MuxerFactory
import media.encode.MediaEncoder
import media.encode.OutputListener
import recordpermission.PermissionManager

/**
 * The `com.llfbandit.record/messages` methods `hasPermission`, `start`, `stop` and `isRecording`,
 * each for the recorder named by `recorderId`. `start` records the microphone (AudioRecord) through
 * [MediaEncoder] into a WAVE file at `path`; `stop` answers that path. Other encoders than `wav`
 * need a MediaCodec encoder, which this host lacks.
 */
class RecordHandler(
  private val permissions: PermissionManager,
  messenger: BinaryMessenger,
  private val context: Context,
) : MethodChannel.MethodCallHandler {
  private val recorders = HashMap<String, Recorder>()

  /** Recording needs no activity; the permission manager takes it. */
  fun setActivity(activity: Activity?) {}

  fun teardown() {
    recorders.values.forEach { it.stopRecording() }
    recorders.clear()
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    // A call without recorderId is filed under a default id here, where the record plugin answers
    // such a call with an error.
    val id = call.argument<String>("recorderId") ?: ""
    when (call.method) {
      "hasPermission" -> permissions.hasPermission(context, call.argument<Boolean>("request") ?: true) { result.success(it) }
      "isRecording" -> result.success(recorders[id]?.isAlive == true)
      "stop" -> result.success(recorders.remove(id)?.stopRecording())
      "start" -> {
        val path = call.argument<String>("path")
        val encoder = call.argument<String>("encoder") ?: "wav"
        if (path == null) return result.error("record", "Path not provided", null)
        if (encoder != "wav") return result.error("record", "Encoder $encoder is not supported", null)
        try {
          // Here start makes the recorder, where the record plugin makes recorders on a separate
          // create call and answers an error for an id it has not made.
          recorders.remove(id)?.stopRecording()
          val config = RecordConfig(path, call.argument<Int>("sampleRate") ?: 44100, call.argument<Int>("numChannels") ?: 2)
          recorders[id] = Recorder(config).apply { start() }
          result.success(null)
        } catch (e: Exception) {
          result.error("record", e.message, null)
        }
      }
      else -> result.notImplemented()
    }
  }

  /** Reads the microphone on its own thread and hands each chunk to the encoder until stopped. */
  private class Recorder(private val config: RecordConfig) : Thread("record"), OutputListener {
    @Volatile private var recording = true
    private val bytesPerSecond = config.sampleRate * config.numChannels * 2
    private val channelMask = if (config.numChannels == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
    private val audio = AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channelMask,
      AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT))
    private val encoder = MediaEncoder(config, MuxerFactory(),
      MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, config.sampleRate, config.numChannels).apply {
        setInteger("x-frame-size-in-bytes", config.numChannels * 2)
      }, this).apply { start() }

    override fun run() {
      val buffer = ByteArray(bytesPerSecond / 50)
      var read = 0L
      val begin = System.nanoTime()
      audio.startRecording()
      while (recording) {
        val count = audio.read(buffer, 0, buffer.size)
        if (count > 0) encoder.encode(buffer.copyOf(count))
        read += maxOf(count, 0)
        // A device's read waits for its samples; a source that answers at once is kept to the clock.
        val ahead = read * 1000 / bytesPerSecond - (System.nanoTime() - begin) / 1_000_000
        if (ahead > 0) sleep(ahead)
      }
      audio.stop()
      audio.release()
      encoder.stop()
    }

    /** Ends the recording, waits for the file to be complete and answers its path. */
    fun stopRecording(): String {
      recording = false
      join()
      return config.outputPath
    }

    override fun onEncoded(bytes: ByteArray) {}

    override fun onError(ex: Exception) {
      Log.e("RecordHandler", "Encoding failed", ex)
    }
  }
}
