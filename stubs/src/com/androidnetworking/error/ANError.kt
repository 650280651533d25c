/* Fast Android Networking stand-in (see AndroidNetworking.kt): a failed request. */
package com.androidnetworking.error

class ANError(message: String, val errorCode: Int, val errorBody: String?, val errorDetail: String) : Exception(message)
