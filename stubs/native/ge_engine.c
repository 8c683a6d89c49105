/*
 * Stand-in for the vendor's gender estimation engine (libArcSoft_GEEngine.so), which can't be had
 * here; libmpbase.so, which it needs beside it, is built empty by the Maven build. See README.
 *
 * GE_Init is the engine's licence check, and this stand-in always refuses it: it sets a non-zero
 * code in the error object and returns handle 0. The other natives (GE_UnInit, GE_Process,
 * GE_Version) are reached only with a handle, so they are not stood in.
 */
#include <jni.h>

#define LICENCE_REFUSED 1

JNIEXPORT jint JNICALL Java_com_arcsoft_genderestimation_ASGE_1FSDKEngine_GE_1Init(
        JNIEnv *env, jobject engine, jstring appId, jstring sdkKey, jobject error) {
    jfieldID code = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, error), "mCode", "I");
    (*env)->SetIntField(env, error, code, LICENCE_REFUSED);
    return 0;
}
