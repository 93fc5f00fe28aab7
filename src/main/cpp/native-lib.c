/* The JNI library that AppModule loads. It holds no key: getPrivateKey is left unimplemented. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
