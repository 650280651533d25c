/* Fast Android Networking stand-in (see AndroidNetworking.kt). */
package com.androidnetworking.common

/**
 * Fast Android Networking also defines LOW, MEDIUM and IMMEDIATE.
 */
enum class Priority { HIGH }
