// Stand-in for the User Messaging Platform (not served here): an error from a consent request or form.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String)
