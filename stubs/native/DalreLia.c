/* Stand-in for the secure keyboard's native library libDalreLia, which the password screens load
 * with System.loadLibrary("DalreLia"). The keyboard's work is done in Java (cn.bqd.dalrelia), so
 * this library is empty: it exists only so that the load succeeds. */
