/*
 * Stand-in for libaudiorecorder, the native recorder that the app loads through
 * com.weldetro.smartset.services.audio.recorder.AudioRecorder (the original library is not in the
 * tree). No microphone is reachable from native code here, so the recording is silence: for the
 * time spent recording (pauses left out) it writes 16-bit PCM samples of the prepared rate and
 * channel count, as a WAV file, to both paths that prepare() names (the original and the
 * processed recording). The compressor, audio API and input preset settings are kept and do not
 * change silence. Failures go to the registered callback's onStreamError with the codes of
 * StreamError: FILE_OPEN_FAILURE (1001) from prepare, FILE_WRITE (1000) while writing.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>
#include <time.h>

#define FILE_WRITE 1000
#define FILE_OPEN_FAILURE 1001
#define PATH_MAX_LEN 4096
#define WAV_HEADER_SIZE 44

static JavaVM *vm = NULL;
static jobject callback = NULL;
static FILE *files[2] = {NULL, NULL};
static char paths[2][PATH_MAX_LEN];
static int channels = 1;
static int sample_rate = 16000;
static int device_id = 0;
static int audio_api = 0;
static int input_preset = 0;
static double drc[6];
static int drc_use_peak = 0;
static int recording = 0;
static double started_at = 0;
static uint64_t frames_written = 0;

static double now_seconds(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

static void stream_error(JNIEnv *env, int code) {
    if (callback == NULL) return;
    jclass cls = (*env)->GetObjectClass(env, callback);
    jmethodID m = (*env)->GetMethodID(env, cls, "onStreamError", "(I)V");
    if (m != NULL) (*env)->CallVoidMethod(env, callback, m, code);
}

static void put_le(unsigned char *p, uint32_t v, int bytes) {
    for (int i = 0; i < bytes; i++) p[i] = (unsigned char) (v >> (8 * i));
}

static int write_header(FILE *f, uint32_t data_bytes) {
    unsigned char h[WAV_HEADER_SIZE];
    memcpy(h, "RIFF", 4);
    put_le(h + 4, 36 + data_bytes, 4);
    memcpy(h + 8, "WAVEfmt ", 8);
    put_le(h + 16, 16, 4);
    put_le(h + 20, 1, 2);
    put_le(h + 22, channels, 2);
    put_le(h + 24, sample_rate, 4);
    put_le(h + 28, sample_rate * channels * 2, 4);
    put_le(h + 32, channels * 2, 2);
    put_le(h + 34, 16, 2);
    memcpy(h + 36, "data", 4);
    put_le(h + 40, data_bytes, 4);
    return fseek(f, 0, SEEK_SET) == 0 && fwrite(h, 1, WAV_HEADER_SIZE, f) == WAV_HEADER_SIZE;
}

/* Appends the silence recorded since the last start or resume. */
static void flush_elapsed(JNIEnv *env) {
    if (!recording) return;
    uint64_t frames = (uint64_t) ((now_seconds() - started_at) * sample_rate);
    static const unsigned char zero[4096];
    uint64_t bytes = frames * channels * 2;
    for (int i = 0; i < 2; i++) {
        if (files[i] == NULL) continue;
        uint64_t left = bytes;
        fseek(files[i], 0, SEEK_END);
        while (left > 0) {
            size_t n = left < sizeof(zero) ? (size_t) left : sizeof(zero);
            if (fwrite(zero, 1, n, files[i]) != n) {
                stream_error(env, FILE_WRITE);
                break;
            }
            left -= n;
        }
    }
    frames_written += frames;
    started_at = now_seconds();
}

static void close_files(JNIEnv *env) {
    for (int i = 0; i < 2; i++) {
        if (files[i] == NULL) continue;
        if (!write_header(files[i], (uint32_t) (frames_written * channels * 2))) stream_error(env, FILE_WRITE);
        fclose(files[i]);
        files[i] = NULL;
    }
}

#define FN(name) Java_com_weldetro_smartset_services_audio_recorder_AudioRecorder_##name

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL FN(init)(JNIEnv *env, jclass cls) {
    recording = 0;
    frames_written = 0;
}

JNIEXPORT void JNICALL FN(destroy)(JNIEnv *env, jclass cls) {
    close_files(env);
}

JNIEXPORT void JNICALL FN(registerRecorderCallback)(JNIEnv *env, jclass cls, jobject cb) {
    if (callback != NULL) (*env)->DeleteGlobalRef(env, callback);
    callback = cb != NULL ? (*env)->NewGlobalRef(env, cb) : NULL;
}

JNIEXPORT void JNICALL FN(unregisterRecorderCallback)(JNIEnv *env, jclass cls) {
    if (callback != NULL) (*env)->DeleteGlobalRef(env, callback);
    callback = NULL;
}

JNIEXPORT jint JNICALL FN(prepare)(JNIEnv *env, jclass cls, jstring original, jstring processed,
                                   jint device, jint channel_count, jint rate) {
    close_files(env);
    jstring names[2] = {original, processed};
    device_id = device;
    channels = channel_count > 0 ? channel_count : 1;
    sample_rate = rate > 0 ? rate : 16000;
    frames_written = 0;
    for (int i = 0; i < 2; i++) {
        const char *p = (*env)->GetStringUTFChars(env, names[i], NULL);
        strncpy(paths[i], p, PATH_MAX_LEN - 1);
        paths[i][PATH_MAX_LEN - 1] = 0;
        (*env)->ReleaseStringUTFChars(env, names[i], p);
        files[i] = fopen(paths[i], "w+b");
        if (files[i] == NULL || !write_header(files[i], 0)) {
            close_files(env);
            stream_error(env, FILE_OPEN_FAILURE);
            return -1;
        }
    }
    return 0;
}

JNIEXPORT void JNICALL FN(startRecording)(JNIEnv *env, jclass cls) {
    if (files[0] == NULL || recording) return;
    recording = 1;
    started_at = now_seconds();
}

JNIEXPORT void JNICALL FN(pauseRecording)(JNIEnv *env, jclass cls) {
    flush_elapsed(env);
    recording = 0;
}

JNIEXPORT void JNICALL FN(resumeRecording)(JNIEnv *env, jclass cls, jint device) {
    if (files[0] == NULL || recording) return;
    device_id = device;
    recording = 1;
    started_at = now_seconds();
}

JNIEXPORT void JNICALL FN(stopRecording)(JNIEnv *env, jclass cls) {
    flush_elapsed(env);
    recording = 0;
    close_files(env);
}

JNIEXPORT void JNICALL FN(release)(JNIEnv *env, jclass cls) {
    recording = 0;
    close_files(env);
}

JNIEXPORT void JNICALL FN(setAudioApi)(JNIEnv *env, jclass cls, jint api) {
    audio_api = api;
}

JNIEXPORT void JNICALL FN(setInputPreset)(JNIEnv *env, jclass cls, jint preset) {
    input_preset = preset;
}

JNIEXPORT void JNICALL FN(setSampleRate)(JNIEnv *env, jclass cls, jint rate) {
    if (rate > 0) sample_rate = rate;
}

JNIEXPORT void JNICALL FN(setupCompressor)(JNIEnv *env, jclass cls, jdouble post_gain, jdouble threshold,
                                           jdouble noise_floor, jdouble ratio, jdouble attack,
                                           jdouble release_time, jboolean use_peak) {
    double v[6] = {post_gain, threshold, noise_floor, ratio, attack, release_time};
    memcpy(drc, v, sizeof(drc));
    drc_use_peak = use_peak;
}
