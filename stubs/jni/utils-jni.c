/* Stand-in for the app's native library utils-jni, which is not in the tree: the real one hands
 * out the app's hidden keys. This one returns no key (null), so AppConstants loads. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_bellavio_shopkeeper_util_NdkJniUtils_getPublicKey(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_bellavio_shopkeeper_util_NdkJniUtils_getPublicKey206(JNIEnv *env, jclass cls) {
    return NULL;
}
