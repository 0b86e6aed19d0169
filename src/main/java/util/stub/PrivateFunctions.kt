/*
 * Two identical functions that ignore their argument and always throw
 * UnsupportedOperationException.
 */
package util.stub

fun throwPrivateOnly(@Suppress("UNUSED_PARAMETER") value: Any?) {
    throw UnsupportedOperationException("This function can only be used privately")
}

fun throwPrivateOnlyAlt(@Suppress("UNUSED_PARAMETER") value: Any?) {
    throw UnsupportedOperationException("This function can only be used privately")
}
