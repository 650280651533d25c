/* Fast Android Networking stand-in (see AndroidNetworking.kt). */
package com.androidnetworking.interfaces

import com.androidnetworking.error.ANError

interface StringRequestListener {
    fun onResponse(response: String?)
    fun onError(anError: ANError?)
}
