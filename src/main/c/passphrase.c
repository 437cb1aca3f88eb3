/* Native code of com.solrilor.jutils.Passphrase, built as libjutils.so. */

#include <jni.h>
#include <unistd.h>

/* getpass(3) shows the prompt and reads a line without echo, at the terminal,
 * or on stderr and stdin where there is none. */
JNIEXPORT jstring JNICALL
Java_com_solrilor_jutils_Passphrase_readPassphrase(JNIEnv *env, jclass cls,
						   jstring prompt)
{
	const char *p;
	char *pass;

	p= (*env)->GetStringUTFChars(env, prompt, NULL);
	if (p == NULL) return NULL;
	pass= getpass(p);
	(*env)->ReleaseStringUTFChars(env, prompt, p);
	if (pass == NULL) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"),
				 "Cannot read the passphrase");
		return NULL;
	}
	return (*env)->NewStringUTF(env, pass);
}
