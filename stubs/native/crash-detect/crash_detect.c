/*
 * Stand-in for libcrash-detect, the crash detection library that the app loads through
 * com.weldetro.crash_detect.utils.native_.CrashDetect (the original library is not in the tree).
 *
 * A plain rule set over the input it is given, in the accident states of AccidentState:
 *   RIDE      + an acceleration above IMPACT_G            -> SUSPECTED (impact time kept)
 *   SUSPECTED + riding speed again or STEPS_WALKED steps   -> RIDE (cancelled by the input)
 *   SUSPECTED + CONFIRM_MS without either                  -> ACCIDENT
 * Timestamps are milliseconds on one clock for every input. Device context bits are kept as given.
 */
#include <jni.h>
#include <math.h>
#include <string.h>

#define STATE_IDLE 0
#define STATE_RIDE 1
#define STATE_SUSPECTED 2
#define STATE_ACCIDENT 3

#define VERSION 1
#define GRAVITY 9.80665
#define IMPACT_G 4.0
#define CONFIRM_MS 10000L
#define SETTLE_MS 2000L
#define RIDING_SPEED 5.0
#define STEPS_WALKED 20
#define MAX_CONTEXT_DATA 16

#define BIT_CONNECTED 0x01
#define BIT_PAIRED 0x02
#define BIT_HIGH_BATTERY 0x04
#define BIT_IMU 0x08

static int state = STATE_IDLE;
static jlong impact_ts = 0;
static int steps = -1;
static int steps_at_impact = -1;
static int has_fix = 0;
static jlong fix_ts = 0;
static double fix_lat = 0, fix_lon = 0;
static double speed = 0;
static int activity = 255;

static void clear(void) {
    impact_ts = 0;
    steps_at_impact = -1;
    has_fix = 0;
    speed = 0;
}

/* The time rule applies on every input that carries a timestamp. */
static int advance(jlong ts) {
    if (state == STATE_SUSPECTED && ts - impact_ts >= CONFIRM_MS) state = STATE_ACCIDENT;
    return state;
}

static int cancel_if_moving(jlong ts) {
    if (state != STATE_SUSPECTED || ts - impact_ts < SETTLE_MS) return advance(ts);
    int walked = steps_at_impact >= 0 && steps - steps_at_impact >= STEPS_WALKED;
    if (speed >= RIDING_SPEED || walked) {
        state = STATE_RIDE;
        impact_ts = 0;
        return state;
    }
    return advance(ts);
}

static double distance_m(double lat1, double lon1, double lat2, double lon2) {
    const double r = 6371000.0, rad = M_PI / 180.0;
    double dlat = (lat2 - lat1) * rad, dlon = (lon2 - lon1) * rad;
    double a = sin(dlat / 2) * sin(dlat / 2) + cos(lat1 * rad) * cos(lat2 * rad) * sin(dlon / 2) * sin(dlon / 2);
    return 2 * r * atan2(sqrt(a), sqrt(1 - a));
}

static int set_bit(jint value, int bit, jboolean on) {
    return on ? (value | bit) : (value & ~bit);
}

#define FN(name) Java_com_weldetro_crash_1detect_utils_native_1_CrashDetect_##name

JNIEXPORT void JNICALL FN(init)(JNIEnv *env, jclass cls) {
    state = STATE_IDLE;
    steps = -1;
    activity = 255;
    clear();
}

JNIEXPORT void JNICALL FN(destroy)(JNIEnv *env, jclass cls) {
    FN(init)(env, cls);
}

JNIEXPORT void JNICALL FN(reset)(JNIEnv *env, jclass cls, jlong timestamp, jint reason) {
    state = STATE_IDLE;
    clear();
}

JNIEXPORT jint JNICALL FN(getVersion)(JNIEnv *env, jclass cls) { return VERSION; }

JNIEXPORT jint JNICALL FN(getState)(JNIEnv *env, jclass cls) { return state; }

JNIEXPORT jint JNICALL FN(setState)(JNIEnv *env, jclass cls, jint value) {
    state = value;
    if (state != STATE_SUSPECTED && state != STATE_ACCIDENT) impact_ts = 0;
    return state;
}

JNIEXPORT jint JNICALL FN(processAccState)(JNIEnv *env, jclass cls, jlong ts, jdouble x, jdouble y, jdouble z) {
    double g = sqrt(x * x + y * y + z * z) / GRAVITY;
    if (state == STATE_RIDE && g >= IMPACT_G) {
        state = STATE_SUSPECTED;
        impact_ts = ts;
        steps_at_impact = steps;
        speed = 0;
        return state;
    }
    return cancel_if_moving(ts);
}

JNIEXPORT jint JNICALL FN(processGyroState)(JNIEnv *env, jclass cls, jlong ts, jdouble x, jdouble y, jdouble z) {
    return advance(ts);
}

JNIEXPORT jint JNICALL FN(processOrientation)(JNIEnv *env, jclass cls, jlong ts, jdouble qw, jdouble qx, jdouble qy, jdouble qz) {
    return advance(ts);
}

JNIEXPORT jint JNICALL FN(processLocation)(JNIEnv *env, jclass cls, jlong ts, jdouble lat, jdouble lon, jint alt) {
    if (has_fix && ts > fix_ts) speed = distance_m(fix_lat, fix_lon, lat, lon) * 1000.0 / (double) (ts - fix_ts);
    has_fix = 1;
    fix_ts = ts;
    fix_lat = lat;
    fix_lon = lon;
    return cancel_if_moving(ts);
}

JNIEXPORT jint JNICALL FN(processSteps)(JNIEnv *env, jclass cls, jlong ts, jint count) {
    steps = count;
    if (state == STATE_SUSPECTED && steps_at_impact < 0) steps_at_impact = count;
    return cancel_if_moving(ts);
}

JNIEXPORT jint JNICALL FN(processActivityState)(JNIEnv *env, jclass cls, jlong ts, jint value) {
    activity = value;
    return advance(ts);
}

JNIEXPORT jint JNICALL FN(processDeviceContextData)(JNIEnv *env, jclass cls, jlong timestamp, jlong value, jlong ts, jchar size, jbyteArray data) {
    return advance(timestamp);
}

JNIEXPORT jobject JNICALL FN(trimmedDeviceContext)(JNIEnv *env, jclass cls, jlong timestamp, jlong value, jlong ts, jchar size, jbyteArray data, jboolean isNewFormat) {
    jsize length = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    jsize kept = length < (jsize) size ? length : (jsize) size;
    if (kept > MAX_CONTEXT_DATA) kept = MAX_CONTEXT_DATA;
    jboolean modified = (kept != length || kept != (jsize) size) ? JNI_TRUE : JNI_FALSE;
    jbyteArray out = (*env)->NewByteArray(env, kept);
    if (kept > 0) {
        jbyte buffer[MAX_CONTEXT_DATA];
        (*env)->GetByteArrayRegion(env, data, 0, kept, buffer);
        (*env)->SetByteArrayRegion(env, out, 0, kept, buffer);
    }
    jclass contextClass = (*env)->FindClass(env, "com/weldetro/crash_detect/utils/native_/DeviceContext");
    if (contextClass == NULL) return NULL;
    jmethodID constructor = (*env)->GetMethodID(env, contextClass, "<init>", "(JJC[BZZ)V");
    if (constructor == NULL) return NULL;
    return (*env)->NewObject(env, contextClass, constructor, value, ts, (jchar) kept, out, modified, isNewFormat);
}

JNIEXPORT jint JNICALL FN(deviceConnectedSetState)(JNIEnv *env, jclass cls, jint value, jboolean on) {
    return set_bit(value, BIT_CONNECTED, on);
}

JNIEXPORT jint JNICALL FN(devicePairedSetState)(JNIEnv *env, jclass cls, jint value, jboolean on) {
    return set_bit(value, BIT_PAIRED, on);
}

JNIEXPORT jint JNICALL FN(deviceHighBatterySetState)(JNIEnv *env, jclass cls, jint value, jboolean on) {
    return set_bit(value, BIT_HIGH_BATTERY, on);
}

JNIEXPORT jint JNICALL FN(deviceIMUSetState)(JNIEnv *env, jclass cls, jint value, jboolean on) {
    return set_bit(value, BIT_IMU, on);
}

/*
 * Confidences indexed by the detected activity type (0 vehicle, 1 bicycle, 2 foot, 3 still,
 * 7 walking, 8 running); the most confident one as an ActivityContextState value.
 */
JNIEXPORT jint JNICALL FN(getActivityStateByConfidence)(JNIEnv *env, jclass cls, jintArray confidences) {
    jsize length = confidences == NULL ? 0 : (*env)->GetArrayLength(env, confidences);
    if (length == 0) return 255;
    jint *values = (*env)->GetIntArrayElements(env, confidences, NULL);
    jsize best = 0;
    for (jsize i = 1; i < length; i++) if (values[i] > values[best]) best = i;
    (*env)->ReleaseIntArrayElements(env, confidences, values, JNI_ABORT);
    switch (best) {
        case 0: case 1: return 3;
        case 2: case 7: case 8: return 1;
        case 3: return 0;
        default: return 255;
    }
}
