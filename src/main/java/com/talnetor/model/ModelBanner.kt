/*
 * Holds one banner entry as three immutable strings, compared by value.
 */
package com.talnetor.model

data class ModelBanner(
    val category_name:String,
    val category_image:String,
    val packagename:String
)
